// Stand-in for an R8-renamed Facebook SDK internal: an uncaught-exception handler that hands on to the previous one.
package g0;

public final class b_2 implements Thread.UncaughtExceptionHandler {
    public static final Object b = new Object();
    public static b_2 c;
    private final Thread.UncaughtExceptionHandler previous;

    public b_2(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }

    public static final class a_2 {
        // Sends saved crash reports; none are kept here.
        public static void a() {
        }
    }
}
