// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): OkHttp Util (c = the empty response body).
package e4;

import app.http.g_2;

public final class c_2 {
    public static final g_2 c = new g_2();
}
