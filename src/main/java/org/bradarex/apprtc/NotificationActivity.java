package org.bradarex.apprtc;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened from the ongoing-call notification. It closes at once, which leaves the call screen
 * below it on top of the task.
 */
public class NotificationActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }
}
