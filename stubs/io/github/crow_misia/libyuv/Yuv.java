// Stand-in for libyuv-android (native code, not runnable here): buffers are direct ByteBuffers and
// conversions run in Java, YUV -> RGB by BT.601 full range; as in libyuv, RGB24 is stored B, G, R
// and ARGB B, G, R, A in memory (one chroma sample per 2 x 2 pixels).
package io.github.crow_misia.libyuv;

import java.nio.ByteBuffer;

public final class Yuv {
  public static final Yuv INSTANCE = new Yuv();

  private Yuv() {
  }

  public static ByteBuffer allocNativeBuffer(int size) {
    return ByteBuffer.allocateDirect(size);
  }

  public static void convertI420ToRGB24(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU,
      ByteBuffer srcV, int srcStrideV, ByteBuffer dstRGB24, int dstStrideRGB24, int width, int height) {
    convert(srcY, srcStrideY, srcU, srcStrideU, srcV, srcStrideV, dstRGB24, dstStrideRGB24, width, height, 3);
  }

  public static void convertI420ToARGB(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU,
      ByteBuffer srcV, int srcStrideV, ByteBuffer dstARGB, int dstStrideARGB, int width, int height) {
    convert(srcY, srcStrideY, srcU, srcStrideU, srcV, srcStrideV, dstARGB, dstStrideARGB, width, height, 4);
  }

  private static void convert(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU, ByteBuffer srcV,
      int srcStrideV, ByteBuffer dst, int dstStride, int width, int height, int bytesPerPixel) {
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        float luma = srcY.get(y * srcStrideY + x) & 0xFF;
        float u = (srcU.get((y / 2) * srcStrideU + x / 2) & 0xFF) - 128;
        float v = (srcV.get((y / 2) * srcStrideV + x / 2) & 0xFF) - 128;
        int offset = y * dstStride + x * bytesPerPixel;
        dst.put(offset, clamp(luma + 1.772f * u));
        dst.put(offset + 1, clamp(luma - 0.344f * u - 0.714f * v));
        dst.put(offset + 2, clamp(luma + 1.402f * v));
        if (bytesPerPixel == 4) {
          dst.put(offset + 3, (byte) 255);
        }
      }
    }
  }

  private static byte clamp(float value) {
    return (byte) Math.max(0, Math.min(255, Math.round(value)));
  }
}
