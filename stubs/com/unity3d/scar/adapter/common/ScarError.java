// Stand-in for a Unity Ads SCAR adapter class (not served by Maven Central): an error with a code, message and details.
package com.unity3d.scar.adapter.common;

public abstract class ScarError {
    public final ScarErrorCode code;
    public final String message;
    public final Object[] args;

    public ScarError(ScarErrorCode code, String message, Object... args) {
        this.code = code;
        this.message = message;
        this.args = args;
    }

    public abstract String getDomain();
}
