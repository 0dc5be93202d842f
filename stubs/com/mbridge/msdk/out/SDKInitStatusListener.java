// Stand-in for the Mintegral SDK (not served by Maven Central): told when the SDK has started.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMessage);
}
