// Stand-in for an R8 holder class (not a served class): its StringBuilder helper i(String, int, String).
package androidx.concurrent.futures;

public final class a_2 {
    public static StringBuilder i(String a, int b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
