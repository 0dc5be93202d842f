// Stand-in for the ironSource / LevelPlay SDK (not served by Maven Central): the SDK's log tags.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API,
    CALLBACK,
    ADAPTER_API,
    ADAPTER_CALLBACK,
    INTERNAL,
    NATIVE;

    public void verbose(String message) {
        Log.v("IronSource " + name(), String.valueOf(message));
    }
}
