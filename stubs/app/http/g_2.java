// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): ResponseBody (a() = content length).
package app.http;

public class g_2 {
    public long a() {
        return 0;
    }
}
