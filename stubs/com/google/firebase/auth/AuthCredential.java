// Stand-in for Firebase Auth (not served by Maven Central): what a provider vouches for, here its id and the display name it reports.
package com.google.firebase.auth;

public class AuthCredential {
  private final String provider;
  final String displayName;

  public AuthCredential(String provider, String displayName) {
    this.provider = provider;
    this.displayName = displayName;
  }

  public String getProvider() {
    return provider;
  }
}
