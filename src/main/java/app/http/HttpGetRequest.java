/*
 * Performs one HTTPS GET request and returns the status code and body as an HttpResponse. The
 * constructor takes the base URL and the query parameters, and addHeader collects request headers
 * before the call. execute appends the encoded query, opens the connection, sends the headers and
 * reads the body as UTF-8 text. The connection is cast to HttpsURLConnection, so a plain http URL
 * fails with a ClassCastException.
 */
package app.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.logging.Logging;

public class HttpGetRequest {
  private final String url;
  /**
   * These are raw maps whose keys and non-null values are cast to String when used, so entries of
   * any other type fail with a ClassCastException.
   */
  private final Map params;
  private final Map headers;

  public HttpGetRequest(String url, Map params) {
    this.url = url;
    this.params = params;
    this.headers = new HashMap();
  }

  /**
   * Joins the entries as key=value pairs separated by &, in the map's iteration order. Values are
   * URL-encoded as UTF-8 while keys are appended as they are; for example, {q: "a b"} becomes
   * q=a+b. A null value gives "key=", and an empty map gives an empty string.
   */
  private String buildQuery(Map map) throws UnsupportedEncodingException {
    StringBuilder queryString = new StringBuilder();
    Iterator s = map.entrySet().iterator();
    if(!s.hasNext()) {
      return "";
    }
    Map.Entry entry = (Map.Entry)s.next();

    String queryValue;
    queryString.append((String)entry.getKey());
    queryString.append("=");
    if(entry.getValue() == null) {
        queryValue = "";
    } else {
        queryValue = URLEncoder.encode((String)entry.getValue(), "UTF-8");
    }

    queryString.append(queryValue);

    while(s.hasNext()) {
      entry = (Map.Entry)s.next();
      queryString.append("&");
      queryString.append((String)entry.getKey());
      queryString.append("=");
      if(entry.getValue() == null) {
          queryValue = "";
      } else {
          queryValue = URLEncoder.encode((String)entry.getValue(), "UTF-8");
      }

      queryString.append(queryValue);
    }

    return queryString.toString();
  }

  private String appendQuery(String url, Map params) throws UnsupportedEncodingException {
    String query = this.buildQuery(params);
    if(query.isEmpty()) {
      return url;
    } else if(url.contains("?")) {
      query = url + (!url.endsWith("&")?"&" + query:query);
    } else {
      query = url + "?" + query;
    }

    return query;
  }

  /**
   * Reads to the end of the stream in 8192-character chunks. The reader is not closed here;
   * execute's finally block closes the underlying stream.
   */
  private String readBody(InputStream stream) throws IOException {
    Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
    char[] buffer = new char[8192];
    StringBuilder out = new StringBuilder();

    while(true) {
      int read = reader.read(buffer);
      if(read == -1) {
        return out.toString();
      }

      out.append(buffer, 0, read);
    }
  }

  public HttpResponse execute() throws IOException {
    InputStream stream = null;
    HttpsURLConnection connection = null;

    int responseCode;
    String responseBody;
    try {
      String t = this.appendQuery(this.url, this.params);
      Logging.getLogger().debug("HttpGetRequest", "GET Request URL: " + t);
      URL url = new URL(t);
      connection = (HttpsURLConnection)url.openConnection();
      // Both timeouts are 10 seconds, and a stalled connect or read surfaces from execute as an
      // IOException.
      connection.setReadTimeout(10000);
      connection.setConnectTimeout(10000);
      connection.setRequestMethod("GET");
      Iterator headerIterator = this.headers.entrySet().iterator();

      while(headerIterator.hasNext()) {
        Map.Entry entry = (Map.Entry)headerIterator.next();
        connection.addRequestProperty((String)entry.getKey(), (String)entry.getValue());
      }

      connection.connect();
      responseCode = connection.getResponseCode();
      // For status codes of 400 and above, HttpURLConnection.getInputStream throws an IOException,
      // so no HttpResponse is built for those responses.
      stream = connection.getInputStream();
      responseBody = null;
      if(stream != null) {
        responseBody = this.readBody(stream);
      }
    } finally {
      if(stream != null) {
        stream.close();
      }

      if(connection != null) {
        connection.disconnect();
      }

    }

    HttpResponse response = new HttpResponse(responseCode, responseBody);
    return response;
  }

  /**
   * Returns this so that calls can be chained before execute. A repeated key replaces the earlier
   * value.
   */
  public HttpGetRequest addHeader(String key, String value) {
    this.headers.put(key, value);
    return this;
  }
}
