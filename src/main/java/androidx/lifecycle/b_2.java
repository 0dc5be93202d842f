package androidx.lifecycle;

/**
 * Bodies of DefaultLifecycleObserver's callbacks that the observer keeps as they are: each does
 * nothing.
 */
public final class b_2 {
    private b_2() {
    }

    // onCreate
    public static void a(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    // onDestroy
    public static void b(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    // onPause
    public static void c(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    // onResume
    public static void d(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    // onStart
    public static void e(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    // onStop
    public static void f(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }
}
