package org.bradarex.apprtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface the media player draws the peer's video on.
 */
public class SurfaceViewCustom extends SurfaceView {
  public SurfaceViewCustom(Context context) {
    super(context);
  }

  public SurfaceViewCustom(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
