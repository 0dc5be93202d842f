package org.bradarex.apprtc;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Capture quality slider: 0 to 100 picks a size from 320x240 up to 1280x720 and 15 to 30 fps. The
 * choice is shown while dragging and applied when the slider is released.
 */
public class CaptureQualityController implements SeekBar.OnSeekBarChangeListener {
  private static final int[][] SIZES = {{320, 240}, {640, 480}, {960, 540}, {1280, 720}};
  private final TextView captureFormatText;
  private final CallFragment.OnCallEvents callEvents;
  private int width = 640, height = 480, framerate = 30;

  public CaptureQualityController(TextView captureFormatText, CallFragment.OnCallEvents callEvents) {
    this.captureFormatText = captureFormatText;
    this.callEvents = callEvents;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    int[] size = SIZES[Math.min(SIZES.length - 1, progress * SIZES.length / 101)];
    width = size[0];
    height = size[1];
    framerate = 15 + progress * 15 / 100;
    captureFormatText.setText(width + "x" + height + " @ " + framerate + "fps");
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    callEvents.onCaptureFormatChange(width, height, framerate);
  }
}
