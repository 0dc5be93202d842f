// Stand-in for an R8-renamed SDK internal: a shared marker instance.
package o1;

public final class j_2 {
    public static final j_2 f = new j_2();
}
