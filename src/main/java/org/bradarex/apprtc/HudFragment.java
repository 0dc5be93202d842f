/*
 * Builds a white TextView that shows call statistics and shows it only when the fragment's
 * arguments turn the HUD on. updateEncoderStatistics writes one line per report and adds the CPU
 * share when a CpuMonitor has been set. The method does nothing until onCreateView has run, or
 * while the HUD is off.
 */
package org.bradarex.apprtc;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.webrtc.StatsReport;

/**
 * Statistics overlay of the call, shown only with the DISPLAY_HUD extra.
 */
public class HudFragment extends Fragment {
  private TextView statsView;
  private CpuMonitor cpuMonitor;
  private boolean displayHud;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bundle args = getArguments();
    // Missing arguments count as HUD off, so every later update is skipped.
    displayHud = args != null && args.getBoolean(CallActivity.EXTRA_DISPLAY_HUD, false);
    statsView = new TextView(getActivity());
    statsView.setTextColor(Color.WHITE);
    statsView.setVisibility(displayHud ? View.VISIBLE : View.GONE);
    return statsView;
  }

  public void setCpuMonitor(CpuMonitor cpuMonitor) {
    this.cpuMonitor = cpuMonitor;
  }

  public void updateEncoderStatistics(final StatsReport[] reports) {
    if (!displayHud || statsView == null)
      return;
    StringBuilder text = new StringBuilder();
    for (StatsReport report : reports)
      text.append(report).append('\n');
    if (cpuMonitor != null)
      text.append("CPU: ").append(cpuMonitor.getCpuUsage()).append('%');
    statsView.setText(text);
  }
}
