// Stand-in for a Unity Ads SCAR adapter class (not served by Maven Central): error codes.
package com.unity3d.scar.adapter.common;

public enum ScarErrorCode {
    SCAR_NOT_PRESENT, AD_NOT_LOADED_ERROR, QUERY_NOT_FOUND_ERROR
}
