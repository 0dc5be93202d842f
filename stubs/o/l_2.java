// Stand-in for an R8-renamed Facebook SDK internal: a logging state constant.
package o;

public final class l_2 {
    public static final int a = 0;
}
