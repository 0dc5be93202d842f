// Stand-in for a Firebase Storage upload (not served by Maven Central): uploads finish at once, so only the snapshot of a finished upload exists.
package com.google.firebase.storage;

public class UploadTask {
  private UploadTask() {
  }

  public static class TaskSnapshot {
    TaskSnapshot() {
    }
  }
}
