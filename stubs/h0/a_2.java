// Stand-in for an R8-renamed Facebook SDK internal: the crash shield that guards SDK classes.
package h0;

public final class a_2 {
    public static boolean b;

    // Whether o was marked as crashing; nothing is marked here.
    public static boolean b(Object o) {
        return false;
    }

    public static void a(Object o, Throwable e) {
    }
}
