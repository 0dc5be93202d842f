// Stand-in for an R8-renamed Facebook SDK internal: a feature switched on once.
package u;

public final class a_2 {
    public static boolean b;

    public static void a() {
    }
}
