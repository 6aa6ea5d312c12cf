/*
 * Contract for writing an HTTP request and reading its response over an OkHttp Connection. It
 * covers request headers and body sink, flushing and finishing the request, response headers and
 * body source, content length, and cancellation.
 */
package app.http2;

import okio.Sink;
import okio.Source;
import okhttp3.Connection;
import okhttp3.Request;
import okhttp3.Response;

public interface HttpCodec {
  Sink createRequestBody(Request request, long contentLength);

  void writeRequestHeaders(Request request) ;

  void flushRequest();

  void finishRequest() ;

  Response.Builder readResponseHeaders(boolean expectContinue);

  Source openResponseBody(Response response) ;

  void cancel();

  Connection getConnection();


  long reportedContentLength(Response response) ;



}
