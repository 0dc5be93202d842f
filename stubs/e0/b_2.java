// Stand-in for an R8-renamed Facebook SDK internal: the exception analyzer's switch.
package e0;

public final class b_2 {
    public static boolean a;
}
