// Stand-in for an R8-renamed Facebook SDK internal: user settings.
package o;

public final class k0_2 {
    // Whether app events are logged automatically; off here.
    public static boolean b() {
        return false;
    }
}
