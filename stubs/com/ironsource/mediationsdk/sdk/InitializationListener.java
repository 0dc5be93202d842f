// Stand-in for the ironSource / LevelPlay SDK (not served by Maven Central): told when init completes.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
