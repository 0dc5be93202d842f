/*
 * Wraps an ML Kit face detector in fast mode for the frames that VisionProcessorBase.process hands
 * it. Each finished detection returns through onDetectionComplete, which calls onSuccess with the
 * list of faces or onFailure with the exception. These reach the events listener as a face count
 * or a message. stop closes the detector.
 */
package com.google.firebase.samples.apps.mlkit.facedetection;

import com.google.android.gms.tasks.Task;
import com.google.firebase.samples.apps.mlkit.FrameMetadata;
import com.google.firebase.samples.apps.mlkit.VisionProcessorBase;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.List;

import org.bradarex.apprtc.Global;

/**
 * Counts the faces in each frame that are at least Global.minFaceSize of the frame width wide, and
 * reports the count.
 */
public class FaceDetectionProcessor extends VisionProcessorBase<List<Face>> {

  /**
   * Gets one call for each processed frame, carrying either the face count or the failure's
   * message.
   */
  public interface FaceDetectionEvents {
    void onSuccess(int totalFaceCount);

    void onFailure(String message);
  }

  private final FaceDetector detector;
  private final FaceDetectionEvents events;

  public FaceDetectionProcessor(FaceDetectionEvents events) {
    this.events = events;
    FaceDetectorOptions options = new FaceDetectorOptions.Builder()
      .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
      .setMinFaceSize(Global.minFaceSize)
      .build();
    detector = FaceDetection.getClient(options);
  }

  @Override
  public void stop() {
    detector.close();
  }

  @Override
  protected Task<List<Face>> detectInImage(InputImage image) {
    return detector.process(image);
  }

  @Override
  protected void onSuccess(List<Face> faces, FrameMetadata frameMetadata) {
    // A null listener is allowed, and results are then dropped.
    if (events != null) {
      events.onSuccess(faces.size());
    }
  }

  @Override
  protected void onFailure(Exception e) {
    if (events != null) {
      events.onFailure(e.getMessage());
    }
  }
}
