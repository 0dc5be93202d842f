// Stand-in for libyuv-android's native buffer release (not served by Maven Central): buffers from Yuv.allocNativeBuffer are direct ByteBuffers the garbage collector frees, so run() has nothing to do.
package yuvbuffer;

import java.nio.ByteBuffer;

public class NativeBufferReleaser implements Runnable {
  public NativeBufferReleaser(ByteBuffer buffer, int kind) {
  }

  @Override
  public void run() {
  }
}
