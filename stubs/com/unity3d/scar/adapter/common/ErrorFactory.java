// Stand-in for a Unity Ads SCAR adapter class (not served by Maven Central): receives the errors of ad loads.
package com.unity3d.scar.adapter.common;

public interface ErrorFactory<T> {
}
