// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): Request (b = method, d = body); called members only.
package d4;

public class y_2 {
    public String b;
    public a0_2 d;

    public String a(String name) {
        return null;
    }
}
