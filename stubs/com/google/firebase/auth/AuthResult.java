// Stand-in for Firebase Auth (not served by Maven Central).
package com.google.firebase.auth;

public interface AuthResult {
  FirebaseUser getUser();
}
