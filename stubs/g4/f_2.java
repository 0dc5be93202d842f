// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): StreamAllocation (b() = its connection, f() = release); called members only.
package g4;

public class f_2 {
    public c_2 connection = new c_2();

    public c_2 b() {
        return connection;
    }

    public void f() {
    }
}
