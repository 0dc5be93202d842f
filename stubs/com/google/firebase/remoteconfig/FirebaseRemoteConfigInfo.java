// Stand-in for Firebase Remote Config (not served by Maven Central).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
  private final long fetchTimeMillis;

  FirebaseRemoteConfigInfo(long fetchTimeMillis) {
    this.fetchTimeMillis = fetchTimeMillis;
  }

  /** -1 before the first fetch. */
  public long getFetchTimeMillis() {
    return fetchTimeMillis;
  }
}
