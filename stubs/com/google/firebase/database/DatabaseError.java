// Stand-in for the Firebase Realtime Database (not served by Maven Central): the in-process tree never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {
  private DatabaseError() {
  }
}
