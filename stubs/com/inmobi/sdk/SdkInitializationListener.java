// Stand-in for the InMobi SDK (not served by Maven Central): told when the SDK has started; the error is null on success.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
