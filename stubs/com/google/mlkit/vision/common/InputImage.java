// Stand-in for ML Kit InputImage (not served by Maven Central): holds a YV12 byte buffer (Y plane, stride width, then V and U planes, stride (width + 1) / 2) and its size; the rotation is taken as 0.
package com.google.mlkit.vision.common;

import android.graphics.ImageFormat;

import java.nio.ByteBuffer;

public class InputImage {
  public static final int IMAGE_FORMAT_YV12 = ImageFormat.YV12;

  private final ByteBuffer byteBuffer;
  private final int width;
  private final int height;

  private InputImage(ByteBuffer byteBuffer, int width, int height) {
    this.byteBuffer = byteBuffer;
    this.width = width;
    this.height = height;
  }

  public static InputImage fromByteBuffer(ByteBuffer byteBuffer, int width, int height, int rotationDegrees, int format) {
    if (format != IMAGE_FORMAT_YV12) {
      throw new IllegalArgumentException("Only IMAGE_FORMAT_YV12 is supported here");
    }
    return new InputImage(byteBuffer, width, height);
  }

  public ByteBuffer getByteBuffer() {
    return byteBuffer;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
