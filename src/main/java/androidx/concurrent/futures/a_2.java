package androidx.concurrent.futures;

public final class a_2 {
    /** Appends the number between two texts. */
    public static StringBuilder i(String a, int b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
