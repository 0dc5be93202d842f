// Stand-in for a Firebase ML custom model (not served by Maven Central): the local model file.
package com.google.firebase.ml.modeldownloader;

public class CustomModel {
  private final String localFilePath;

  CustomModel(String localFilePath) {
    this.localFilePath = localFilePath;
  }

  public String getLocalFilePath() {
    return localFilePath;
  }

  /** Injected by the downloader's component; the stand-in builds models itself. */
  public interface Factory {
  }
}
