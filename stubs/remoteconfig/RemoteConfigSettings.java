// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings: with no config server, the fetch interval
// changes nothing.
package remoteconfig;

public class RemoteConfigSettings {
    public static class Builder {
        public Builder setMinimumFetchInterval(long seconds) {
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings();
        }
    }
}
