// Stand-in for Play services TensorFlow Lite initialization options (not served by Maven Central).
package com.google.android.gms.tflite.client;

/**
 * The GPU flag affects nothing here, unlike the SDK's GPU delegate support.
 */
public class TfLiteInitializationOptions {
  private final boolean enableGpuDelegateSupport;

  private TfLiteInitializationOptions(boolean enableGpuDelegateSupport) {
    this.enableGpuDelegateSupport = enableGpuDelegateSupport;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    private boolean enableGpuDelegateSupport;

    public Builder setEnableGpuDelegateSupport(boolean enableGpuDelegateSupport) {
      this.enableGpuDelegateSupport = enableGpuDelegateSupport;
      return this;
    }

    public TfLiteInitializationOptions build() {
      return new TfLiteInitializationOptions(enableGpuDelegateSupport);
    }
  }
}
