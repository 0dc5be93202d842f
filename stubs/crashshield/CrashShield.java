// Stand-in for an R8-renamed Facebook SDK internal: the crash shield, handed on to the served SDK's CrashShieldHandler.
package crashshield;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public final class CrashShield {
    public static boolean isObjectCrashing(Object o) {
        return CrashShieldHandler.isObjectCrashing(o);
    }

    public static void handleThrowable(Object o, Throwable e) {
        CrashShieldHandler.handleThrowable(e, o);
    }
}
