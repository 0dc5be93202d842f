// Stand-in for the Firebase ML download type (not served by Maven Central).
package com.google.firebase.ml.modeldownloader;

public enum DownloadType {
  LOCAL_MODEL,
  LOCAL_MODEL_UPDATE_IN_BACKGROUND,
  LATEST_MODEL
}
