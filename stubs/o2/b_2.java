// Stand-in for libyuv-android (R8 name of its native buffer releaser, not served by Maven Central); see yuvbuffer.NativeBufferReleaser.
package o2;

import java.nio.ByteBuffer;

import yuvbuffer.NativeBufferReleaser;

public class b_2 extends NativeBufferReleaser {
  public b_2(ByteBuffer buffer, int kind) {
    super(buffer, kind);
  }
}
