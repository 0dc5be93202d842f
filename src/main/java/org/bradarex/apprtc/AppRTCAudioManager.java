/*
 * Manages audio for one call between start and stop: start saves the current audio mode and
 * speakerphone state, takes transient focus, switches to communication mode and listens for
 * headset plugs, and stop undoes each of those steps. The available devices and the selected one
 * are worked out again only in updateAudioDeviceState, which runs on start, on a new default
 * device and after a headset plug. Listeners hear of a change only while running, since events is
 * cleared on stop.
 */
package org.bradarex.apprtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Audio routing for a call: takes the audio focus, puts the device in communication mode and
 * chooses between speaker, earpiece and a wired headset. A plugged headset always wins; otherwise
 * the default device, set from Global.useSpeakerPhone or by the speaker button, is used.
 */
public class AppRTCAudioManager {

  public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, NONE }

  /**
   * onAudioDeviceChanged reports a new choice or a new set of devices.
   */
  public interface AudioManagerEvents {
    void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);

    void onAudioFocusChanged(boolean hasFocus);
  }

  private final Context context;
  private final AudioManager audioManager;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private AudioManagerEvents events;
  private boolean running, hasWiredHeadset;
  /**
   * Stays MODE_INVALID until start records the real mode, which stop then puts back.
   */
  private int savedAudioMode = AudioManager.MODE_INVALID;
  private boolean savedIsSpeakerPhoneOn;
  private AudioDevice defaultAudioDevice;
  private AudioDevice selectedAudioDevice = AudioDevice.NONE;
  private Set<AudioDevice> audioDevices = new HashSet<>();

  /**
   * Any focus change other than AUDIOFOCUS_GAIN, such as a transient loss, is reported as false;
   * after stop, events is null and nothing is reported.
   */
  private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = focusChange -> {
    if (events != null)
      events.onAudioFocusChanged(focusChange == AudioManager.AUDIOFOCUS_GAIN);
  };

  private final BroadcastReceiver wiredHeadsetReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A plug broadcast without a "state" extra reads as 0, so it counts as unplugged.
      hasWiredHeadset = intent.getIntExtra("state", 0) == 1;
      // The receiver only stores the flag and posts a task to the main looper instead of updating
      // the routing itself.
      handler.post(new MultiTargetRunnable(AppRTCAudioManager.this, 3));
    }
  };

  private AppRTCAudioManager(Context context) {
    this.context = context;
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    // With Global.useSpeakerPhone false on a device with telephony the default is EARPIECE;
    // otherwise it is SPEAKER_PHONE. Later changes to Global.useSpeakerPhone do not affect an
    // existing manager.
    defaultAudioDevice = Global.useSpeakerPhone || !hasEarpiece() ? AudioDevice.SPEAKER_PHONE : AudioDevice.EARPIECE;
  }

  public static AppRTCAudioManager create(Context context) {
    return new AppRTCAudioManager(context);
  }

  public void start(AudioManagerEvents audioManagerEvents) {
    // A second start is ignored, so the first listener stays and the saved mode is not overwritten
    // by communication mode.
    if (running)
      return;
    running = true;
    events = audioManagerEvents;
    // Saved before anything is changed, so stop can restore the state that existed before the
    // call.
    savedAudioMode = audioManager.getMode();
    savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
    audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_VOICE_CALL,
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    audioManager.setMicrophoneMute(false);
    hasWiredHeadset = audioManager.isWiredHeadsetOn();
    context.registerReceiver(wiredHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    // Must follow running = true, because updateAudioDeviceState returns at once while not
    // running.
    updateAudioDeviceState();
  }

  public void stop() {
    if (!running)
      return;
    running = false;
    context.unregisterReceiver(wiredHeadsetReceiver);
    audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
    audioManager.setMode(savedAudioMode);
    audioManager.abandonAudioFocus(audioFocusChangeListener);
    events = null;
  }

  public void setDefaultAudioDevice(AudioDevice defaultDevice) {
    // Asking for EARPIECE on a device without telephony gives SPEAKER_PHONE instead.
    defaultAudioDevice = defaultDevice == AudioDevice.EARPIECE && !hasEarpiece() ? AudioDevice.SPEAKER_PHONE : defaultDevice;
    updateAudioDeviceState();
  }

  /**
   * Selects the device without checking that it is available or that the manager is running, and
   * does not notify the listener.
   */
  public void selectAudioDevice(AudioDevice device) {
    audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
    selectedAudioDevice = device;
  }

  public Set<AudioDevice> getAudioDevices() {
    // Returns a read-only copy, so callers do not see later updates to the set.
    return Collections.unmodifiableSet(new HashSet<>(audioDevices));
  }

  public AudioDevice getSelectedAudioDevice() {
    return selectedAudioDevice;
  }

  /**
   * The earpiece is assumed to be present exactly when the device has the telephony feature.
   */
  public boolean hasEarpiece() {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
  }

  static void updateDeviceState(AppRTCAudioManager manager) {
    manager.updateAudioDeviceState();
  }

  private void updateAudioDeviceState() {
    if (!running)
      return;
    Set<AudioDevice> devices = new HashSet<>();
    // With a headset plugged in, only WIRED_HEADSET is listed and the speaker and earpiece are not
    // offered.
    if (hasWiredHeadset) {
      devices.add(AudioDevice.WIRED_HEADSET);
    } else {
      devices.add(AudioDevice.SPEAKER_PHONE);
      if (hasEarpiece())
        devices.add(AudioDevice.EARPIECE);
    }
    AudioDevice device = hasWiredHeadset ? AudioDevice.WIRED_HEADSET : defaultAudioDevice;
    // Compared against the previous set and selection before audioDevices is replaced. For
    // example, plugging a headset while on speaker turns {SPEAKER_PHONE, EARPIECE} into
    // {WIRED_HEADSET}, so changed is true.
    boolean changed = !devices.equals(audioDevices) || device != selectedAudioDevice;
    audioDevices = devices;
    // In that case WIRED_HEADSET is selected here and the speakerphone is turned off.
    if (device != selectedAudioDevice)
      selectAudioDevice(device);
    // The listener gets the new selection and a copy of the device set.
    if (changed && events != null)
      events.onAudioDeviceChanged(selectedAudioDevice, getAudioDevices());
  }
}
