// Stand-in for WebRTC (native, not served by Maven Central): writes the frames it gets to a .y4m file at the given size.
package org.webrtc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes frames as Y4M on the calling thread and ignores sharedContext, unlike WebRTC, which
 * converts and writes frames on its own render thread.
 */
public class VideoFileRenderer implements VideoSink {
  private final FileOutputStream out;
  private final int outputFileWidth, outputFileHeight;

  public VideoFileRenderer(String outputFile, int outputFileWidth, int outputFileHeight, EglBase.Context sharedContext) throws IOException {
    this.outputFileWidth = outputFileWidth;
    this.outputFileHeight = outputFileHeight;
    out = new FileOutputStream(outputFile);
    out.write(("YUV4MPEG2 C420 W" + outputFileWidth + " H" + outputFileHeight + " Ip F30:1 A1:1\n").getBytes());
  }

  @Override
  public synchronized void onFrame(VideoFrame frame) {
    VideoFrame.Buffer buffer = frame.getBuffer();
    VideoFrame.I420Buffer scaled = buffer.cropAndScale(0, 0, buffer.getWidth(), buffer.getHeight(), outputFileWidth, outputFileHeight).toI420();
    try {
      out.write("FRAME\n".getBytes());
      for (ByteBuffer plane : new ByteBuffer[] {scaled.getDataY(), scaled.getDataU(), scaled.getDataV()}) {
        byte[] bytes = new byte[plane.remaining()];
        plane.get(bytes);
        out.write(bytes);
      }
    } catch (IOException e) {
      Logging.d("VideoFileRenderer", "write failed: " + e);
    }
    scaled.release();
  }

  public synchronized void release() {
    try {
      out.close();
    } catch (IOException ignored) {
    }
  }
}
