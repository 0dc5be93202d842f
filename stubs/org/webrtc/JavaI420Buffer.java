// Stand-in for WebRTC (native, not served by Maven Central): an I420 buffer of plain Java pixel planes.
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * In this stub, unlike WebRTC, release only lowers the count and frees nothing even at zero, and
 * cropAndScale copies the nearest source pixel in Java instead of filtering through libyuv.
 */
public class JavaI420Buffer implements VideoFrame.I420Buffer {
  private final int width, height;
  private final ByteBuffer dataY, dataU, dataV;
  private final AtomicInteger refCount = new AtomicInteger(1);

  private JavaI420Buffer(int width, int height, ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV) {
    this.width = width;
    this.height = height;
    this.dataY = dataY;
    this.dataU = dataU;
    this.dataV = dataV;
  }

  /** Planes of width x height luma and two (width+1)/2 x (height+1)/2 chroma planes, all zero. */
  public static JavaI420Buffer allocate(int width, int height) {
    int chromaSize = ((width + 1) / 2) * ((height + 1) / 2);
    return new JavaI420Buffer(width, height, ByteBuffer.allocateDirect(width * height),
        ByteBuffer.allocateDirect(chromaSize), ByteBuffer.allocateDirect(chromaSize));
  }

  @Override public int getWidth() { return width; }
  @Override public int getHeight() { return height; }
  @Override public ByteBuffer getDataY() { return dataY.slice(); }
  @Override public ByteBuffer getDataU() { return dataU.slice(); }
  @Override public ByteBuffer getDataV() { return dataV.slice(); }
  @Override public int getStrideY() { return width; }
  @Override public int getStrideU() { return (width + 1) / 2; }
  @Override public int getStrideV() { return (width + 1) / 2; }

  @Override
  public VideoFrame.I420Buffer toI420() {
    retain();
    return this;
  }

  @Override
  public void retain() {
    refCount.incrementAndGet();
  }

  @Override
  public void release() {
    refCount.decrementAndGet();
  }

  /** Nearest-neighbour crop and scale of the three planes. */
  @Override
  public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
    JavaI420Buffer out = allocate(scaleWidth, scaleHeight);
    scalePlane(dataY, width, cropX, cropY, cropWidth, cropHeight, out.dataY, scaleWidth, scaleHeight);
    int cw = (scaleWidth + 1) / 2, ch = (scaleHeight + 1) / 2;
    scalePlane(dataU, getStrideU(), cropX / 2, cropY / 2, (cropWidth + 1) / 2, (cropHeight + 1) / 2, out.dataU, cw, ch);
    scalePlane(dataV, getStrideV(), cropX / 2, cropY / 2, (cropWidth + 1) / 2, (cropHeight + 1) / 2, out.dataV, cw, ch);
    return out;
  }

  private static void scalePlane(ByteBuffer src, int srcStride, int x0, int y0, int w, int h, ByteBuffer dst, int dw, int dh) {
    for (int y = 0; y < dh; y++) {
      int sy = y0 + y * h / dh;
      for (int x = 0; x < dw; x++) {
        dst.put(y * dw + x, src.get(sy * srcStride + x0 + x * w / dw));
      }
    }
  }
}
