// Stand-in for ML Kit FaceDetectorOptions (not served by Maven Central): performance mode and minimum face size (share of the image width, default 0.1).
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
  public static final int PERFORMANCE_MODE_FAST = 1;
  public static final int PERFORMANCE_MODE_ACCURATE = 2;

  final int performanceMode;
  final float minFaceSize;

  private FaceDetectorOptions(int performanceMode, float minFaceSize) {
    this.performanceMode = performanceMode;
    this.minFaceSize = minFaceSize;
  }

  public static class Builder {
    private int performanceMode = PERFORMANCE_MODE_FAST;
    private float minFaceSize = 0.1f;

    public Builder setPerformanceMode(int performanceMode) {
      this.performanceMode = performanceMode;
      return this;
    }

    public Builder setMinFaceSize(float minFaceSize) {
      this.minFaceSize = minFaceSize;
      return this;
    }

    public FaceDetectorOptions build() {
      return new FaceDetectorOptions(performanceMode, minFaceSize);
    }
  }
}
