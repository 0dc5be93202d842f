// Stand-in for Firebase ML download conditions (not served by Maven Central): no conditions apply.
package com.google.firebase.ml.modeldownloader;

public class CustomModelDownloadConditions {
  private CustomModelDownloadConditions() {
  }

  public static class Builder {
    public CustomModelDownloadConditions build() {
      return new CustomModelDownloadConditions();
    }
  }
}
