// Stand-in for a libyuv-android plane (not served by Maven Central): a buffer and its row stride.
package yuvbuffer;

import java.nio.ByteBuffer;

public class SimplePlane {
  private final int rowStride;
  private final ByteBuffer buffer;

  public SimplePlane(int rowStride, ByteBuffer buffer) {
    this.rowStride = rowStride;
    this.buffer = buffer;
  }

  public int getRowStride() {
    return rowStride;
  }

  public ByteBuffer getBuffer() {
    return buffer;
  }

  /** Copies height rows of rowBytes bytes each to dst at its position. */
  void writeTo(ByteBuffer dst, int rowBytes, int height) {
    ByteBuffer src = buffer.duplicate();
    src.clear();
    for (int y = 0; y < height; y++) {
      src.limit(y * rowStride + rowBytes);
      src.position(y * rowStride);
      dst.put(src);
    }
  }
}
