// Stand-in for Firebase Storage (not served by Maven Central): nothing leaves the device; each upload is kept in memory under its path (getUploads) and its task completes at once.
package com.google.firebase.storage;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseStorage {
  private static FirebaseStorage instance;
  private final Map<String, byte[]> uploads = Collections.synchronizedMap(new LinkedHashMap<>());

  private FirebaseStorage() {
  }

  public static synchronized FirebaseStorage getInstance() {
    if (instance == null) {
      instance = new FirebaseStorage();
    }
    return instance;
  }

  public StorageReference getReference() {
    return new StorageReference(this, "");
  }

  /** Uploaded bytes by path (e.g. "/nsfw/name.jpeg"), in upload order; a test may read or clear it. */
  public Map<String, byte[]> getUploads() {
    return uploads;
  }
}
