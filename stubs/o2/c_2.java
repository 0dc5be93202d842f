// Stand-in for libyuv-android (R8 name of its ARGB buffer, not served by Maven Central): e width, f height, a(dst) writes the pixels to dst; see yuvbuffer.ArgbImageBuffer.
package o2;

import java.nio.ByteBuffer;

import yuvbuffer.ArgbImageBuffer;

public class c_2 extends ArgbImageBuffer {
  public final int e;
  public final int f;

  public c_2(ByteBuffer buffer, f_2 plane, int width, int height, b_2 releaser) {
    super(buffer, plane, width, height, releaser);
    this.e = width;
    this.f = height;
  }

  public void a(ByteBuffer dst) {
    writeTo(dst);
  }
}
