/*
 * Performs the network exchange for one request: it writes headers, sends the body when the method
 * permits one, reads response headers and attaches a response body. It handles an Expect:
 * 100-continue handshake, skips a 100 informational response, and gives a 101 an empty body when
 * upgrades are allowed. The connection allocation is released when either side sends Connection:
 * close, and send and receive times are stamped on the response.
 */
package app.http;

import d4.a0_2;
import d4.b0_2;
import d4.t_2;
import d4.y_2;
import d4.z_2;

import java.io.IOException;
import java.net.ProtocolException;

import o4.s_2;

public final class ServerCallInterceptor implements t_2 {
    public final boolean allowUpgrade;

    public ServerCallInterceptor(boolean allowUpgrade) {
        this.allowUpgrade = allowUpgrade;
    }

    @Override
    public final b0_2 a(f_2 chain) throws IOException {
        long currentTimeMillis = System.currentTimeMillis();
        chain.h.getClass();
        HttpCodec httpCodec = chain.c;

        y_2 request = chain.f;
        httpCodec.writeRequestHeaders(request);
        // A false result skips the body entirely, even when request.d is set.
        boolean permitsBody = a.a_2.r(request.b);
        g4.f_2 allocation = chain.b;
        b0_2.a_2 responseBuilder = null;
        if (permitsBody) {
            a0_2 requestBody = request.d;
            if (requestBody != null) {
                // If readResponseHeaders(true) returns a builder, the body is never written and
                // that early response is used.
                if ("100-continue".equalsIgnoreCase(request.a("Expect"))) {
                    httpCodec.flushRequest();
                    responseBuilder = httpCodec.readResponseHeaders(true);
                }
                if (responseBuilder == null) {
                    o4.y_2 createRequestBody = httpCodec.createRequestBody(request, ((z_2) requestBody).b);
                    // Closing the sink ends the body before finishRequest is called.
                    s_2 bufferedSink = new s_2(new RequestBodySink(createRequestBody));
                    bufferedSink.a(((z_2) requestBody).d, ((z_2) requestBody).b, ((z_2) requestBody).c);
                    bufferedSink.close();
                } else {
                    if (chain.d.h == null) {
                        allocation.f();
                    }
                }
            }
        }
        httpCodec.finishRequest();
        if (responseBuilder == null) {
            responseBuilder = httpCodec.readResponseHeaders(false);
        }
        responseBuilder.a = request;
        responseBuilder.e = allocation.b().f;
        // k holds the time taken before headers were written, and l the time the headers arrived,
        // both in epoch milliseconds.
        responseBuilder.k = currentTimeMillis;
        responseBuilder.l = System.currentTimeMillis();
        b0_2 response = responseBuilder.a();
        int code = response.c;
        // A 100 Continue read here is discarded, and the next header block becomes the real
        // response with freshly set fields; only one such skip happens.
        if (code == 100) {
            b0_2.a_2 readResponseHeaders = httpCodec.readResponseHeaders(false);
            readResponseHeaders.a = request;
            readResponseHeaders.e = allocation.b().f;
            readResponseHeaders.k = currentTimeMillis;
            readResponseHeaders.l = System.currentTimeMillis();
            response = readResponseHeaders.a();
            code = response.c;
        }
        b0_2 finalResponse;
        // When allowUpgrade is false, a 101 is treated like any other code and its body is opened
        // from the codec.
        if (allowUpgrade && code == 101) {
            // switching protocols: the response gets an empty body
            b0_2.a_2 upgradeBuilder = new b0_2.a_2(response);
            upgradeBuilder.g = e4.c_2.c;
            finalResponse = upgradeBuilder.a();
        } else {
            b0_2.a_2 bodyBuilder = new b0_2.a_2(response);
            bodyBuilder.g = httpCodec.openResponseBody(response);
            finalResponse = bodyBuilder.a();
        }
        // Checks both request and response headers; a close on either runs allocation.f() before
        // returning.
        if ("close".equalsIgnoreCase(finalResponse.a.a("Connection")) || "close".equalsIgnoreCase(finalResponse.b("Connection"))) {
            allocation.f();
        }
        // 204 and 205 may carry no body; for example, a 204 whose body reports 12 bytes throws
        // "HTTP 204 had non-zero Content-Length: 12".
        if ((code == 204 || code == 205) && finalResponse.g.a() > 0) {
            throw new ProtocolException(androidx.concurrent.futures.a_2.i("HTTP ", code,
                    " had non-zero Content-Length: ").append(finalResponse.g.a()).toString());
        }
        return finalResponse;
    }

    public static final class RequestBodySink extends o4.i_2 {
        public RequestBodySink(o4.y_2 delegate) {
            super(delegate);
        }

        @Override
        public final void f(o4.e_2 source, long byteCount) throws IOException {
            super.f(source, byteCount);
        }
    }
}
