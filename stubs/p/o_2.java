// Stand-in for an R8-renamed Facebook SDK internal: the app-events manager singleton.
package p;

public final class o_2 {
    public static final o_2 a = new o_2();
}
