// Stand-in for libyuv-android (R8 name of its plane, not served by Maven Central); see yuvbuffer.SimplePlane.
package o2;

import java.nio.ByteBuffer;

import yuvbuffer.SimplePlane;

public class f_2 extends SimplePlane {
  public f_2(int rowStride, ByteBuffer buffer) {
    super(rowStride, buffer);
  }
}
