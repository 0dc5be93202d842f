// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): interceptor chain (b = allocation, c = codec, d = connection, f = request, h = call).
package app.http;

public class f_2 {
    public g4.f_2 b;
    public HttpCodec c;
    public g4.c_2 d;
    public d4.y_2 f;
    public Object h;
}
