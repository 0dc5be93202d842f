/*
 * Reports overall CPU load as the busy share of total jiffies between two consecutive reads of
 * /proc/stat. The constructor starts a daemon timer at once; pause cancels it and resume creates a
 * new one. Samples and readers share lastBusy, lastTotal and cpuUsage under the instance lock.
 */
package org.bradarex.apprtc;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Overall CPU use from /proc/stat, sampled every 2 s while resumed.
 */
public class CpuMonitor {
  private static final String PROC_STAT = "/proc/stat";
  private Timer timer;
  private long lastBusy, lastTotal;
  private int cpuUsage;

  public CpuMonitor(Context context) {
    resume();
  }

  public static boolean isSupported() {
    return readStat() != null;
  }

  public synchronized void pause() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  public synchronized void resume() {
    // Returning early keeps two timers from sampling at the same time, and a cancelled Timer
    // cannot be reused, so a new one is made.
    if (timer != null)
      return;
    timer = new Timer("CpuMonitor", true);
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        sample();
      }
    }, 0, 2000);
  }

  /** Percent of the last sampling interval the CPUs were busy. */
  public synchronized int getCpuUsage() {
    return cpuUsage;
  }

  private synchronized void sample() {
    long[] stat = readStat();
    if (stat == null)
      return;
    // The first sample only sets the baseline, and an interval whose total did not grow keeps the
    // old value. For example, busy going from 300 to 400 while total goes from 1000 to 1200 gives
    // 100 * 100 / 200 = 50.
    if (lastTotal > 0 && stat[1] > lastTotal)
      cpuUsage = (int) (100 * (stat[0] - lastBusy) / (stat[1] - lastTotal));
    lastBusy = stat[0];
    lastTotal = stat[1];
  }

  // {busy, total} jiffies from the "cpu" line; idle and iowait count as not busy.
  private static long[] readStat() {
    try (BufferedReader reader = new BufferedReader(new FileReader(PROC_STAT))) {
      // fields[0] is the "cpu" label, so the loop starts at 1.
      String[] fields = reader.readLine().trim().split("\\s+");
      long total = 0, idle = 0;
      for (int i = 1; i < fields.length; i++) {
        long value = Long.parseLong(fields[i]);
        total += value;
        if (i == 4 || i == 5)
          idle += value;
      }
      return new long[] {total - idle, total};
    } catch (IOException | RuntimeException e) {
      return null;
    }
  }
}
