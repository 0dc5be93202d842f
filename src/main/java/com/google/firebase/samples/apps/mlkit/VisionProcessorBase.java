package com.google.firebase.samples.apps.mlkit;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.quaviro.livetalk.CompleteDispatcher;

import java.nio.ByteBuffer;

import org.webrtc.JniCommon;
import org.webrtc.VideoFrame;
import org.webrtc.YuvHelper;

/**
 * Runs a detector on I420 frames. Each frame is rotated upright into a YV12 buffer, and the
 * detector's task reaches onSuccess or onFailure through CompleteDispatcher.
 */
public abstract class VisionProcessorBase<T> {

  /**
   * Takes ownership of i420Buffer and releases it.
   */
  public void process(VideoFrame.I420Buffer i420Buffer, FrameMetadata metadata) {
    int width = metadata.getWidth();
    int height = metadata.getHeight();
    ByteBuffer buffer = JniCommon.nativeAllocateByteBuffer(width * height * 3 / 2);
    // U and V are passed swapped, so the rotated buffer holds Y, then V, then U: YV12.
    YuvHelper.I420Rotate(i420Buffer.getDataY(), i420Buffer.getStrideY(), i420Buffer.getDataV(),
      i420Buffer.getStrideV(), i420Buffer.getDataU(), i420Buffer.getStrideU(), buffer, width, height,
      metadata.getRotation());
    i420Buffer.release();
    buffer.rewind();
    boolean swapped = metadata.getRotation() % 180 != 0;
    InputImage image = InputImage.fromByteBuffer(buffer, swapped ? height : width, swapped ? width : height, 0,
      InputImage.IMAGE_FORMAT_YV12);
    detectInImage(image).addOnCompleteListener(new CompleteDispatcher(3, this, metadata));
    JniCommon.nativeFreeByteBuffer(buffer);
  }

  public static void onDetectionComplete(VisionProcessorBase processor, FrameMetadata metadata, Task task) {
    if (task.isSuccessful()) {
      processor.onSuccess(task.getResult(), metadata);
    } else {
      processor.onFailure(task.getException());
    }
  }

  public void stop() {
  }

  protected abstract Task<T> detectInImage(InputImage image);

  protected abstract void onSuccess(T results, FrameMetadata frameMetadata);

  protected abstract void onFailure(Exception e);
}
