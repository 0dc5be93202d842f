// Stand-in for an R8-renamed Facebook SDK internal: the thread-check feature.
package j0;

public final class a_2 {
    public static final a_2 a = new a_2();
}
