/*
 * Builds the in-call control panel and routes its buttons to the host activity. The host is cast
 * to OnCallEvents in onAttach for hang-up, camera, scaling, mic and chat sends, and to
 * CallActivity in onCreateView for audio routing, reporting and friend requests. A chat list
 * backed by mMessageList and MessageListAdapter shows sent and received messages plus a remote
 * typing indicator; isRemoteTyping records whether that indicator is the last item. The text input
 * dialog exists only when the activity enables chat. onCreateView must run before the chat,
 * timer-text and wave methods are used.
 */
package org.bradarex.apprtc;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.bradarex.apprtc.MessageListAdapter.UserMessage;
import org.webrtc.RendererCommon.ScalingType;

/**
 * Fragment for call control.
 */
public class CallFragment extends Fragment {

  private TextView contactView;
  private ImageButton cameraSwitchButton;
  private ImageButton videoScalingButton;
  private ImageButton toggleMuteButton;
  public ImageButton reportButton;
  public ImageButton addFriendButton;
  public ImageButton mToggleChatButton;
  private TextView captureFormatText;
  private SeekBar captureFormatSlider;
  private ImageView audioImageProfile;
  public ImageButton speakerButton;
  View controlView;
  private RecyclerView.LayoutManager mLayoutManager;
  /**
   * Backing list given to mAdapter; every change here is followed by a matching notify call so the
   * RecyclerView stays in step.
   */
  private List<UserMessage> mMessageList;
  private MessageListAdapter mAdapter;
  public TextMsgDialog textMsgDialog;
  private RecyclerView mRecyclerView;
  /**
   * Set in onAttach; every button handler that calls it relies on the fragment being attached
   * first.
   */
  private OnCallEvents callEvents;
  private ScalingType scalingType;
  private boolean videoCallEnabled = true;
  private boolean mIsChatTextViewVisible = false;
  /**
   * Set in onCreateView; the click listeners below read it when they fire, not when they are
   * registered.
   */
  CallActivity activity = null;
  /**
   * True exactly while the last entry of mMessageList is the remote typing indicator added by
   * addChatMessage with type 3.
   */
  private boolean isRemoteTyping = false;
  /**
   * Cached on the first chat button press so shared preferences are read once per fragment.
   */
  private String identityProvider = null;

  /**
   * Call control interface for container activity.
   */
  public interface OnCallEvents {
    void onCallHangUp();
    void onCameraSwitch();
    void onVideoScalingSwitch(ScalingType scalingType);
    void onCaptureFormatChange(int width, int height, int framerate);
    boolean onToggleMic();
    void sendChatMessage(String msg);
    void sendIsTypingMessage(boolean isTyping);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      AnrTracker.getInstance().logActivity(13);
    controlView = inflater.inflate(R.layout.fragment_call, container, false);

    // Create UI controls.
    contactView = controlView.findViewById(R.id.contact_name_call);
    ImageButton disconnectButton = controlView.findViewById(R.id.button_call_disconnect);
    cameraSwitchButton = controlView.findViewById(R.id.button_call_switch_camera);
    videoScalingButton = controlView.findViewById(R.id.button_call_scaling_mode);
    captureFormatText = controlView.findViewById(R.id.capture_format_text_call);
    captureFormatSlider = controlView.findViewById(R.id.capture_format_slider_call);
    toggleMuteButton = controlView.findViewById(R.id.button_mic);
    audioImageProfile = controlView.findViewById(R.id.imageProfile);
    speakerButton = controlView.findViewById(R.id.button_speaker);
    reportButton = controlView.findViewById(R.id.button_report);
    addFriendButton = controlView.findViewById(R.id.button_add_friend);

    // adjust layout based on available audio option
    this.activity = (CallActivity) getActivity();
    // Hides the speaker toggle when the device has no earpiece, since there is then nothing to
    // switch between.
    if ( activity != null) {
      if (activity.audioManager != null && !activity.audioManager.hasEarpiece())
        speakerButton.setVisibility(View.GONE);
    }

    // Brings the icon in line with the global choice: the speaker icon is shown while audio is on
    // the earpiece, the earpiece icon while on the speakerphone.
    if (!Global.useSpeakerPhone)
      speakerButton.setBackgroundResource(R.drawable.ic_speaker);

    try {
      speakerButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          if (activity.audioManager == null)
            return; // Activity might have been disconnecting/destroying and audio manager might have become null

          AnrTracker.getInstance().logActivity(83);

          // here disable the button for 1 seconds to make sure, no rapid switching
          speakerButton.setEnabled(false);
          speakerButton.setAlpha(.5f);

          // Flips between earpiece and speakerphone and records the choice in
          // Global.useSpeakerPhone, which the check above reads the next time the view is built.
          if (activity.audioManager.getSelectedAudioDevice() == AppRTCAudioManager.AudioDevice.EARPIECE) {
            activity.audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
            speakerButton.setBackgroundResource(R.drawable.ic_earpiece);
            Global.useSpeakerPhone = true;
          }
          else {
            activity.audioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
            speakerButton.setBackgroundResource(R.drawable.ic_speaker);
            Global.useSpeakerPhone = false;
          }

          // A new Timer for each click. It re-enables the button after 1000 ms, then ends.
          Timer speakerToggleTimer = new Timer("SpeakerToggleTimer");
          speakerToggleTimer.schedule(new SpeakerButtonEnableTask(CallFragment.this, speakerToggleTimer), 1000);
        }
      });
    } catch ( Exception e) { /* do noting */ }

    // add on click listener on addFriend and Report button
    try {
      reportButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (activity != null)
            activity.reportOrBlockWithOptions();
        }
      });

      addFriendButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (activity != null)
            activity.addFriend();
        }
      });
    }catch ( Exception e) { /* do noting */ }

    disconnectButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        callEvents.onCallHangUp();
      }
    });

    cameraSwitchButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        callEvents.onCameraSwitch();
      }
    });

    videoScalingButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The field starts as SCALE_ASPECT_FILL (set after this listener), so the first click
        // switches to FIT with the full-screen icon, the next back to FILL.
        if (scalingType == ScalingType.SCALE_ASPECT_FILL) {
          videoScalingButton.setBackgroundResource(R.drawable.ic_action_full_screen);
          scalingType = ScalingType.SCALE_ASPECT_FIT;
        } else {
          videoScalingButton.setBackgroundResource(R.drawable.ic_action_return_from_full_screen);
          scalingType = ScalingType.SCALE_ASPECT_FILL;
        }
        callEvents.onVideoScalingSwitch(scalingType);
      }
    });
    scalingType = ScalingType.SCALE_ASPECT_FILL;

    toggleMuteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The host reports the new mic state; enabled shows the button at full opacity, muted dims
        // it to 0.3.
        boolean enabled = callEvents.onToggleMic();
        toggleMuteButton.setAlpha(enabled ? 1.0f : 0.3f);
      }
    });


    //Chat Message Listing recycleview
    mRecyclerView = controlView.findViewById(R.id.reyclerview_message_list);
    mLayoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.scrollToPosition(0);
    mMessageList = new ArrayList<>();
    // Create an adapter and supply the data to be displayed.
    mAdapter = new MessageListAdapter(mMessageList);
    // Connect the adapter with the RecyclerView.
    mRecyclerView.setAdapter(mAdapter);

    // attach onLongClick listener
    mAdapter.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        AnrTracker.getInstance().logActivity(84);

        // Maps the pressed row back to its index in mMessageList so the copied text matches the
        // item shown.
        final int itemPosition = mRecyclerView.getChildAdapterPosition(v);
        String chatMessage  = mMessageList.get(itemPosition).message;
        ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard != null) {
          ClipData clip = ClipData.newPlainText("textmsg",chatMessage);
          clipboard.setPrimaryClip(clip);
          Snackbar.make(mRecyclerView, "text message copied", Snackbar.LENGTH_SHORT).show();
          return true;
        }
        return false;
      }
    });

    mToggleChatButton = controlView.findViewById(R.id.button_chat);
    mToggleChatButton.setOnClickListener(new MenuClickListener(this, 2));

    // if chat message is disabled, we wont initialize input msg dialog
    if (!activity.enableChat)
      return controlView;

    //input chat Msg -> start
    textMsgDialog = new TextMsgDialog(activity, R.style.InputDialog);
    // Opening the dialog sets isAnyDialogOpen and sends a typing signal; dismissing it clears
    // both, keeping the pair balanced.
    textMsgDialog.setOnTextSendListener(new TextMsgDialog.OnTextSendListener() {
      @Override
      public void onDismissDialog() {
          activity.isAnyDialogOpen = false;
          callEvents.sendIsTypingMessage(false);
      }



      @Override
      public void onTextSend(String message) {
          AnrTracker.getInstance().logActivity(86);

          // Type 1 marks a locally sent message; it is shown before it is handed to the host for
          // sending.
          addChatMessage(message, 1);
          callEvents.sendChatMessage(message);
      }
    });
    return controlView;
  }

  /**
   * Shown to anonymous users instead of the chat box; accepting sets upgradeLogin on the activity
   * and hides the chat button for the rest of this view.
   */
  private void askToUpgradeAct() {
      AnrTracker.getInstance().logActivity(88);

      AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
      alertDialog.setMessage("You need to login through Google or Facebook to enable this feature. Would you like to enable it after this call?");
      alertDialog.setTitle("Chat");
      alertDialog.setPositiveButton("Enable", (dialog, which) -> {
          ((CallActivity)getActivity()).upgradeLogin = true;
          // show toast that user will be redirected to login after the call
          Toast toast1 = Toast.makeText(getActivity(), "You will be redirected to Login after this call.", Toast.LENGTH_SHORT);
          toast1.setGravity(Gravity.CENTER, 0, 0);
          toast1.show();

          mToggleChatButton.setVisibility(View.INVISIBLE);    // hide chat button for now
      });
      alertDialog.setNegativeButton("Cancel", CallFragment::ignoreAskToUpgradeChoice);
      AlertDialog alert = alertDialog.create();
      alert.show();
  }

  private static void ignoreAskToUpgradeChoice(DialogInterface dialogInterface, int i) {
  }

  public static void onAskToUpgradeCancelled(DialogInterface dialogInterface, int i) {
    ignoreAskToUpgradeChoice(dialogInterface, i);
  }

  /**
   * Anonymous identity providers get the upgrade prompt and never reach the input dialog or the
   * typing signal.
   */
  static void onChatButtonClicked(CallFragment fragment, View v) {
      AnrTracker.getInstance().logActivity(85);
      if ( fragment.identityProvider == null)
        fragment.identityProvider = Global.getSharedPreference(fragment.getActivity()).getIdentityProvider();

      if (fragment.identityProvider.equals("anonymous")) {
        fragment.askToUpgradeAct();
        return;
      }

      fragment.showInputMsgDialog();
      fragment.callEvents.sendIsTypingMessage(true);
  }

  /**
   * Type 1 is a sent message, 2 a received one and 3 the remote typing indicator; the time is
   * stamped with a 12-hour "hh:mm" clock without AM/PM.
   */
  public void addChatMessage(String message, int type) {

    // A repeated typing notice is dropped, so at most one indicator is ever in the list; the first
    // one falls through to the plain append below and becomes the last item.
    if (type == 3) {  // remote started typing
        if (isRemoteTyping)   // if already typing is going, then do nothing
          return;

        isRemoteTyping = true;
    }

    UserMessage newMsg = new UserMessage();
    newMsg.type = type;
    newMsg.message = message;
    newMsg.time = new SimpleDateFormat("hh:mm").format(new Date());

    // Inserts before the indicator. Example: list [A, typing] of size 2 becomes [A, new, typing],
    // and position 1 (size 3 minus 2) is reported as inserted.
    if (type == 1 && isRemoteTyping) {   // keep the typing indicator as the last item
      mMessageList.add(mMessageList.size() - 1, newMsg);
      mAdapter.notifyItemInserted(mMessageList.size() - 2);
    } else if(type == 2 && isRemoteTyping) {   // remove now typing and add message
      isRemoteTyping = false;
      mMessageList.remove(mMessageList.size() - 1);
      mMessageList.add(newMsg);
      mAdapter.notifyItemChanged(mMessageList.size() - 1);
    } else {
      mMessageList.add(newMsg);
      mAdapter.notifyItemInserted(mMessageList.size() - 1);
    }
    // Keeps the newest entry, or the indicator, in view after each change.
    mRecyclerView.scrollToPosition(mMessageList.size() - 1);
  }

  /**
   * Stops further input on the call controls; the disconnect and scaling buttons keep working.
   */
  public void disableToggleOnButton() {
    cameraSwitchButton.setClickable(false);
    toggleMuteButton.setClickable(false);
    mToggleChatButton.setClickable(false);
    speakerButton.setClickable(false);
    reportButton.setClickable(false);
  }

  @Override
  public void onStart() {
    super.onStart();
    AnrTracker.getInstance().logActivity(87);

    boolean captureSliderEnabled = false;
    // Reads the contact name, the video flag (default true) and the capture-slider flag, which
    // only counts for video calls.
    Bundle args = getArguments();
    if (args != null) {
      String contactName = args.getString("org.bradarex.apprtc.ROOMID");
      contactView.setText(contactName);
      videoCallEnabled = args.getBoolean("org.bradarex.apprtc.VIDEO_CALL", true);
      captureSliderEnabled = videoCallEnabled
          && args.getBoolean("org.appsopt.apprtc.VIDEO_CAPTUREQUALITYSLIDER", false);
    }

    //disable camera switch button if not required
    if ((activity != null && activity.isLivetalk) || !videoCallEnabled) {
      cameraSwitchButton.setVisibility(View.GONE);
    }

    // hide audio profile image if video call
    if (videoCallEnabled) {
      audioImageProfile.setVisibility(View.GONE);
    }

    contactView.setText("Connecting...");

    // The slider listener forwards format changes to callEvents, so onAttach must already have
    // run; otherwise the text and slider are hidden.
    if (captureSliderEnabled) {
      captureFormatSlider.setOnSeekBarChangeListener(new CaptureQualityController(captureFormatText, callEvents));
    } else {
      captureFormatText.setVisibility(View.GONE);
      captureFormatSlider.setVisibility(View.GONE);
    }
  }

  /**
   * Drops the trailing indicator. Example: [A, typing] becomes [A], and size 1 is the index the
   * indicator had.
   */
  public void removeIsTypingChatMessage() {
    if (!isRemoteTyping)    // we are not typing, nothing to remove
      return;

    isRemoteTyping = false;
    mMessageList.remove(mMessageList.size() - 1);
    mAdapter.notifyItemRemoved(mMessageList.size());
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host activity must implement OnCallEvents; any other activity makes this cast throw.
    callEvents = (OnCallEvents) activity;
  }

  /**
   * Guarded because the timer may call this before onCreateView has built contactView.
   */
  public void setCallTime(String callTime) {
    if (contactView != null)
      contactView.setText(callTime);
  }

  public void showAudioWave() {
    if (controlView != null)
    controlView.findViewById(R.id.av_audio_call_wave).setVisibility(View.VISIBLE);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    mIsChatTextViewVisible = false;
  }


  /**
   * Sizes the input dialog to the full display width and forces the soft keyboard open; it returns
   * early if the dialog has no window yet.
   */
  private void showInputMsgDialog() {

    WindowManager manager = getActivity().getWindowManager();

    Display d = manager.getDefaultDisplay();
    Window dialogWindow = textMsgDialog.getWindow();

    if (dialogWindow == null)
      return;

    WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
    p.width = d.getWidth(); // 宽度设置为全屏
    textMsgDialog.getWindow().setAttributes(p); // 设置生效
    textMsgDialog.setCancelable(true);
    textMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    textMsgDialog.show();
    activity.isAnyDialogOpen = true;
  }

  private void setMarginOnDisconnectbutton() {
    try {
      if (controlView == null)
        return;

        LinearLayout ll = controlView.findViewById(R.id.end_call_container);

        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasSoftKey = id > 0 && getResources().getBoolean(id);

        //bottom margin to let the disconnect button appear at proper location
        int bottomMargin = 0;
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        if (hasSoftKey && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
          bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 118, dm);    // this is allowing control to appear above soft nav button
        else
          bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, dm);    // 70dp

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        params.bottomMargin = bottomMargin;

        ll.setLayoutParams(params);
    } catch( Exception e) {
      // might happen if onCreateView is not called
    }
  }
}
