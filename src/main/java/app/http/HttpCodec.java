/*
 * Contract for one HTTP exchange: write request headers, optionally stream a body, flush or
 * finish, then read response headers and open the body; cancel can abort it.
 */
package app.http;

import d4.b0_2;
import d4.y_2;

import java.io.IOException;

public interface HttpCodec {
    void writeRequestHeaders(y_2 request) throws IOException;

    o4.y_2 createRequestBody(y_2 request, long contentLength);

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    b0_2.a_2 readResponseHeaders(boolean expectContinueReading) throws IOException;

    g_2 openResponseBody(b0_2 response) throws IOException;

    void cancel();
}
