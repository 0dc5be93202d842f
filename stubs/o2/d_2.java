// Stand-in for libyuv-android (R8 name of its I420 buffer, not served by Maven Central): a_2.a wraps a buffer, b(dst) converts to ARGB; see yuvbuffer.I420ImageBuffer.
package o2;

import java.nio.ByteBuffer;

import yuvbuffer.I420ImageBuffer;

public class d_2 extends I420ImageBuffer {
  private d_2(ByteBuffer buffer, int width, int height) {
    super(buffer, width, height);
  }

  public static final class a_2 {
    public static d_2 a(ByteBuffer buffer, int width, int height) {
      return new d_2(buffer, width, height);
    }
  }

  public void b(c_2 dst) {
    convertToArgb(dst);
  }
}
