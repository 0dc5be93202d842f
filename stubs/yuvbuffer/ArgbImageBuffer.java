// Stand-in for libyuv-android's ARGB buffer (not served by Maven Central): one plane, 4 bytes a pixel (B, G, R, A).
package yuvbuffer;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Keeps one plane, its size and the releaser, but not the buffer argument; writeTo copies width *
 * 4 bytes a row.
 */
public class ArgbImageBuffer {
  private final SimplePlane plane;
  private final int width;
  private final int height;
  private final Runnable releaser;
  private ByteBuffer cachedBuffer;

  public ArgbImageBuffer(ByteBuffer buffer, SimplePlane plane, int width, int height, Runnable releaser) {
    this.plane = plane;
    this.width = width;
    this.height = height;
    this.releaser = releaser;
  }

  public List<SimplePlane> getPlanes() {
    return Collections.singletonList(plane);
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public ByteBuffer getCachedBuffer() {
    return cachedBuffer;
  }

  public void setCachedBuffer(ByteBuffer cachedBuffer) {
    this.cachedBuffer = cachedBuffer;
  }

  public void writeTo(ByteBuffer dst) {
    plane.writeTo(dst, width * 4, height);
  }

  public void close() {
    releaser.run();
  }
}
