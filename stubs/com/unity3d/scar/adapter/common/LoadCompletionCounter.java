// Stand-in for a Unity Ads SCAR adapter class (not served by Maven Central): counts pending loads and runs an action when none is left.
package com.unity3d.scar.adapter.common;

public class LoadCompletionCounter {
    public int remaining;
    public Runnable completionAction;
}
