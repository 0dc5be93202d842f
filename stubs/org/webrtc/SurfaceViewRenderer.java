// Stand-in for WebRTC (native, not served by Maven Central): a SurfaceView that accepts frames and draws nothing; it tells its RendererEvents about the first frame and each new frame size.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
  private RendererCommon.RendererEvents rendererEvents;
  private int frameWidth, frameHeight, frameRotation;
  private boolean firstFrameRendered;

  public SurfaceViewRenderer(Context context) {
    super(context);
  }

  public SurfaceViewRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    this.rendererEvents = rendererEvents;
  }

  public void release() {
    rendererEvents = null;
  }

  /**
   * Scaling, hardware scaler and mirror settings have no effect here, while the real renderer
   * applies them to layout and drawing.
   */
  public void setScalingType(RendererCommon.ScalingType scalingType) {}

  public void setEnableHardwareScaler(boolean enabled) {}

  public void setMirror(boolean mirror) {}

  @Override
  public synchronized void onFrame(VideoFrame frame) {
    RendererCommon.RendererEvents events = rendererEvents;
    if (events == null)
      return;
    if (!firstFrameRendered) {
      firstFrameRendered = true;
      events.onFirstFrameRendered();
    }
    int w = frame.getBuffer().getWidth(), h = frame.getBuffer().getHeight();
    if (w != frameWidth || h != frameHeight || frame.getRotation() != frameRotation) {
      frameWidth = w;
      frameHeight = h;
      frameRotation = frame.getRotation();
      events.onFrameResolutionChanged(w, h, frameRotation);
    }
  }
}
