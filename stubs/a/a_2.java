// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): HttpMethod (r = permitsRequestBody).
package a;

public final class a_2 {
    public static boolean r(String method) {
        return !"GET".equals(method) && !"HEAD".equals(method);
    }
}
