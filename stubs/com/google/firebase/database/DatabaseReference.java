// Stand-in for the Firebase Realtime Database (not served by Maven Central): a path in the in-process tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
  private final FirebaseDatabase database;
  private final String path;

  DatabaseReference(FirebaseDatabase database, String path) {
    this.database = database;
    this.path = path;
  }

  public DatabaseReference child(String pathString) {
    return database.getReference(path + "/" + pathString);
  }

  public Task<Void> setValue(Object value) {
    database.set(path, DataSnapshot.toTree(value));
    // The task is already complete, while the SDK's finishes only once the server confirms the
    // write.
    return Tasks.forResult(null);
  }

  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    database.listen(path, listener, false);
    return listener;
  }

  public void addListenerForSingleValueEvent(ValueEventListener listener) {
    database.listen(path, listener, true);
  }

  public void removeEventListener(ValueEventListener listener) {
    database.unlisten(listener);
  }
}
