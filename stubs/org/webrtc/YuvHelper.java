// Stand-in for WebRTC (native, not served by Maven Central): libyuv helpers in plain Java.
package org.webrtc;

import java.nio.ByteBuffer;

public class YuvHelper {
  /**
   * Rotates an I420 image by rotationMode degrees (0, 90, 180, 270) clockwise into dst, packed as
   * the Y plane, then the first chroma plane given, then the second.
   */
  public static void I420Rotate(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU, ByteBuffer srcV,
      int srcStrideV, ByteBuffer dst, int srcWidth, int srcHeight, int rotationMode) {
    int chromaWidth = (srcWidth + 1) / 2, chromaHeight = (srcHeight + 1) / 2;
    int offset = rotatePlane(srcY, srcStrideY, srcWidth, srcHeight, dst, 0, rotationMode);
    offset = rotatePlane(srcU, srcStrideU, chromaWidth, chromaHeight, dst, offset, rotationMode);
    rotatePlane(srcV, srcStrideV, chromaWidth, chromaHeight, dst, offset, rotationMode);
  }

  private static int rotatePlane(ByteBuffer src, int stride, int w, int h, ByteBuffer dst, int offset, int rotation) {
    boolean swap = rotation == 90 || rotation == 270;
    int dw = swap ? h : w;
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        int dx, dy;
        if (rotation == 90) { dx = h - 1 - y; dy = x; }
        else if (rotation == 180) { dx = w - 1 - x; dy = h - 1 - y; }
        else if (rotation == 270) { dx = y; dy = w - 1 - x; }
        else { dx = x; dy = y; }
        dst.put(offset + dy * dw + dx, src.get(y * stride + x));
      }
    }
    return offset + w * h;
  }
}
