// Stand-in for libyuv-android's RGB24 buffer (not served by Maven Central): one plane, 3 bytes a pixel (B, G, R).
package yuvbuffer;

import java.nio.ByteBuffer;

public class Rgb24ImageBuffer {
  private final SimplePlane plane;
  private final int width;
  private final int height;
  private final Runnable releaser;

  public Rgb24ImageBuffer(ByteBuffer buffer, SimplePlane plane, int width, int height, Runnable releaser) {
    this.plane = plane;
    this.width = width;
    this.height = height;
    this.releaser = releaser;
  }

  public SimplePlane getPlane() {
    return plane;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public void writeTo(ByteBuffer dst) {
    plane.writeTo(dst, width * 3, height);
  }

  public void close() {
    releaser.run();
  }
}
