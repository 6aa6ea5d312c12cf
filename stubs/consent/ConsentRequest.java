// Stand-in for the User Messaging Platform's ConsentRequestParameters.
package consent;

public class ConsentRequest {
    public static class Builder {
        public ConsentRequest build() {
            return new ConsentRequest();
        }
    }
}
