// Stand-in for WebRTC (native, not served by Maven Central): native byte buffers, here direct Java buffers.
package org.webrtc;

import java.nio.ByteBuffer;

public class JniCommon {
  public static ByteBuffer nativeAllocateByteBuffer(int size) {
    return ByteBuffer.allocateDirect(size);
  }

  public static void nativeFreeByteBuffer(ByteBuffer buffer) {}
}
