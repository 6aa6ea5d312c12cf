package app.http;

/**
 * The status code and body that HttpGetRequest.execute read.
 */
public class HttpResponse {
  public final int code;
  public final String body;

  public HttpResponse(int code, String body) {
    this.code = code;
    this.body = body;
  }
}
