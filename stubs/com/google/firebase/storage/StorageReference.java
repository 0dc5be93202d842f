// Stand-in for a Firebase Storage reference (not served by Maven Central): a path; putBytes stores the bytes in FirebaseStorage.getUploads().
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class StorageReference {
  private final FirebaseStorage storage;
  private final String path;

  StorageReference(FirebaseStorage storage, String path) {
    this.storage = storage;
    this.path = path;
  }

  public StorageReference child(String pathString) {
    return new StorageReference(storage, path + "/" + pathString);
  }

  public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
    storage.getUploads().put(path, bytes.clone());
    return Tasks.forResult(new UploadTask.TaskSnapshot());
  }
}
