package android.support.v4.media.session;

/**
 * Shared string helper: appends the exception's message to the builder.
 */
public final class d_2 {
    private d_2() {
    }

    public static String f(Exception e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }
}
