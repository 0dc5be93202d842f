// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): RealConnection (f = handshake, h = HTTP/2 connection).
package g4;

public class c_2 {
    public Object f;
    public Object h;
}
