// Stand-in for libyuv-android's I420 buffer (not served by Maven Central): Y, U and V planes laid one after another in one buffer, chroma stride (width + 1) / 2.
package yuvbuffer;

import io.github.crow_misia.libyuv.Yuv;

import java.nio.ByteBuffer;

/**
 * Splits one buffer into Y, U and V planes laid end to end: for a 5x3 image, Y takes 15 bytes and
 * U and V take 6 each. convertToArgb converts only the area both images share.
 */
public class I420ImageBuffer {
  private final SimplePlane planeY;
  private final SimplePlane planeU;
  private final SimplePlane planeV;
  private final int width;
  private final int height;

  protected I420ImageBuffer(ByteBuffer buffer, int width, int height) {
    int chromaStride = (width + 1) / 2, chromaSize = chromaStride * ((height + 1) / 2);
    this.planeY = new SimplePlane(width, slice(buffer, 0, width * height));
    this.planeU = new SimplePlane(chromaStride, slice(buffer, width * height, chromaSize));
    this.planeV = new SimplePlane(chromaStride, slice(buffer, width * height + chromaSize, chromaSize));
    this.width = width;
    this.height = height;
  }

  private static ByteBuffer slice(ByteBuffer buffer, int offset, int size) {
    ByteBuffer duplicate = buffer.duplicate();
    duplicate.clear();
    duplicate.position(offset);
    duplicate.limit(offset + size);
    return duplicate.slice();
  }

  public static final class Factory {
    public static I420ImageBuffer wrap(ByteBuffer buffer, int width, int height) {
      return new I420ImageBuffer(buffer, width, height);
    }
  }

  public SimplePlane getPlaneY() {
    return planeY;
  }

  public SimplePlane getPlaneU() {
    return planeU;
  }

  public SimplePlane getPlaneV() {
    return planeV;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public void convertToArgb(ArgbImageBuffer dst) {
    SimplePlane out = dst.getPlanes().get(0);
    Yuv.convertI420ToARGB(planeY.getBuffer(), planeY.getRowStride(), planeU.getBuffer(), planeU.getRowStride(),
        planeV.getBuffer(), planeV.getRowStride(), out.getBuffer(), out.getRowStride(),
        Math.min(width, dst.getWidth()), Math.min(height, dst.getHeight()));
  }

  /** A wrapped buffer belongs to its caller, so nothing is freed here. */
  public void close() {
  }
}
