/*
 * Shows a text-entry dialog that checks a message and hands it to a listener, or closes when the
 * user taps away or the soft keyboard goes away. A send can start from the keyboard's send key,
 * the confirm button, the confirm area or the static bridges, and each of these runs
 * sendMsgAndDismiss. That method validates through isValidText and only then calls onTextSend. A
 * layout listener compares the screen height with the visible frame to notice the keyboard
 * closing, keeping the previous reading in mLastDiff. setOnTextSendListener must be called before
 * the user acts, since the send and close paths call the listener without a null check.
 */
package org.bradarex.apprtc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class TextMsgDialog extends Dialog {
    private Context mContext;
    private TextView confirmBtn;
    private EditText messageTextView;
    private OnTextSendListener mOnTextSendListener;

    private RelativeLayout rlDlg;

    /**
     * Last keyboard height estimate, the root height minus the visible bottom. 0 means no keyboard
     * has been seen; dismiss resets it so a reopened dialog starts fresh.
     */
    private int mLastDiff = 0;
    private InputMethodManager imm;

    private View mConfirmArea;

    public TextMsgDialog(final Context context, int theme) {
        super(context, theme);

        mContext = context;

        setContentView(R.layout.dialog_text_msg);

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        confirmBtn = findViewById(R.id.confrim_btn);
        confirmBtn.setOnClickListener(new DialogOnClickListener());

        messageTextView = findViewById(R.id.et_input_message);
        // Treats the keyboard's send key like the confirm button. Returning true consumes it,
        // while other editor actions fall through to default handling.
        messageTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMsgAndDismiss();
                return true;
            }
            return false;
        });
        // The same static callback covers text selection and, on Android M and later where the
        // method exists, the cursor-insertion toolbar.
        messageTextView.setCustomSelectionActionModeCallback(actionmodecallback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            messageTextView.setCustomInsertionActionModeCallback(actionmodecallback);
        }

        mConfirmArea = findViewById(R.id.confirm_area);
        mConfirmArea.setOnClickListener(new MenuOnClickListener());

        rlDlg = findViewById(R.id.rl_outside_view);
        rlDlg.setOnClickListener(new DialogOnClickListener());

        LinearLayout layout = findViewById(R.id.rl_inputdlg_view);
        layout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

            Rect r = new Rect();

            Window window = getWindow();
            if (window == null) return;

            //r will be populated with the coordinates of your view that area still visible.
            window.getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            // While the keyboard is up the visible bottom moves up, so the difference is positive;
            // for example, root 2000 with visible bottom 1200 gives 800.
            int heightDiff = screenHeight - r.bottom;

            // The soft keyboard was closed: close the dialog as well.
            if (heightDiff <= 0 && mLastDiff > 0) {
                dismiss();
                mOnTextSendListener.onDismissDialog();
            }

            // Stored after dismiss has reset the field, so the value kept here is the current
            // non-positive reading.
            mLastDiff = heightDiff;
        });
        layout.setOnClickListener(new MenuOnClickListener());
    }

    /**
     * Returns null when the text may be sent, otherwise the message to show. The checks run in
     * order: empty, then a banned substring after lowercasing, then any digit. For example, "call
     * me at 5" fails only on the digit rule. text must be non-null, since isEmpty is called on it
     * first.
     */
    public static String isValidText(String text) {
        if (text.isEmpty()) {
            return "input can not be empty!";
        }
        text = text.toLowerCase();

        for (String word : vulgarWords) {
            if (text.contains(word)) {
                return "text message is not as per our policy";
            }
        }

        // A single digit anywhere is enough to reject the text, as in "room 4".
        boolean hasDigits = text.matches(".*\\d+.*");
        if (hasDigits) {
            return "sharing of personal data is restricted";
        }
        return null;
    }

    /**
     * Entries are matched as plain substrings of the lowercased text, so each one also rejects
     * longer words that contain it.
     */
    private static final List<String> vulgarWords = Arrays.asList(
        "sex", "lund", "chut", "fuck", "dick", "pussy",
        "bitch", "ass", "cock", "piss", "vagina", "blowjob",
        "prostitute", "porn", "gand", "land", "boob", "breast", "tits"
    );

    /**
     * Trace "123": two digits are counted before the third sets longDigitRun and breaks, so the
     * result is true. A run of three needs two counted digits first, so the result is true exactly
     * when the space-stripped text holds two or more digits; "a1" and empty text give false.
     */
    public static boolean validatePhoneNumber(String strNo) {
        // A string made only of ASCII letters is rejected at once. An empty string does not match
        // the + and goes on to the loop.
        if (Pattern.matches("[a-zA-Z]+", strNo)) {
            return false;
        }

        // Three digits in a row, or at least two digits overall, count as a number.
        char[] arr = strNo.replace(" ", "").toCharArray();
        int digits = 0;
        int consecutive = 0;
        boolean longDigitRun = false;
        boolean prevDigit = false;
        for (char ch : arr) {
            boolean isDigit = ch >= '0' && ch <= '9';
            // consecutive counts adjacent digit pairs, so it reaches 2 at the third digit in a
            // row.
            if (isDigit && prevDigit) {
                consecutive++;
                if (consecutive >= 2) {
                    longDigitRun = true;
                    break;
                }
            } else {
                consecutive = 0;
            }
            if (isDigit) {
                digits++;
            }
            prevDigit = isDigit;
        }
        if (digits < 2) {
            return longDigitRun;
        }
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reset after closing so the next show starts with no earlier reading, and a stale
        // positive value cannot be taken for a keyboard close.
        mLastDiff = 0;
    }

    @Override
    public void show() {
        // Focus comes first so the input method has a target. SHOW_IMPLICIT is a request that the
        // system may decline.
        messageTextView.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(messageTextView, InputMethodManager.SHOW_IMPLICIT);

        super.show();
    }

    private void sendMsgAndDismiss() {
        // On success the listener gets the trimmed text, the keyboard is hidden, the field is
        // cleared and the dialog closes, but onDismissDialog is not called on this path. On
        // failure a toast shows the reason and the dialog stays open with the text kept.
        String text = messageTextView.getText().toString().trim();
        String alertMessage = isValidText(text);
        if(alertMessage == null) {
            mOnTextSendListener.onTextSend(text);
            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
            messageTextView.setText("");
            dismiss();
        } else {
            Toast.makeText(mContext, alertMessage, Toast.LENGTH_SHORT).show();
        }
    }

    class DialogOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Attached to the confirm button and the outer background; taps on any other view are
            // ignored.
            switch (v.getId()) {
                case R.id.confrim_btn:
                    sendMsgAndDismiss();
                    break;
                case R.id.rl_outside_view:
                    if (v.getId() != R.id.rl_inputdlg_view) {
                        dismiss();
                        mOnTextSendListener.onDismissDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    class MenuOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Handles the confirm area and the inner input layout. A tap on the inner layout hides
            // the keyboard before closing and notifying the listener.
            switch (v.getId()) {
                case R.id.confirm_area:
                    sendMsgAndDismiss();
                    break;
                case R.id.rl_inputdlg_view:
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    dismiss();
                    mOnTextSendListener.onDismissDialog();
                    break;
            }
        }
    }

    // Static bridges for the click dispatchers.

    static void onSendClicked(TextMsgDialog dialog, View view) {
        dialog.sendMsgAndDismiss();
    }

    /**
     * Mirrors an outside tap: it closes the dialog and then notifies the listener, with no
     * explicit keyboard hide.
     */
    static void onOutsideClicked(TextMsgDialog dialog, View view) {
        dialog.dismiss();
        dialog.mOnTextSendListener.onDismissDialog();
    }

    static void onConfirmClicked(TextMsgDialog dialog, View view) {
        dialog.sendMsgAndDismiss();
    }

    static void onConfirmAreaClicked(TextMsgDialog dialog, View view) {
        dialog.sendMsgAndDismiss();
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);

        void onDismissDialog();
    }

    /**
     * Must be set before the user can send or close the dialog, or those paths throw
     * NullPointerException.
     */
    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    /**
     * A single static instance holds no state, so one object serves every dialog and both
     * toolbars.
     */
    public static ActionMode.Callback actionmodecallback = new ActionMode.Callback() {

        // Returning true lets the action mode start, so text can still be selected even though its
        // menu is emptied.
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Clears every item before display, leaving no entries such as cut, copy or paste.
            if (menu != null) {
                menu.clear();
            }
            return false;

        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        public void onDestroyActionMode(ActionMode mode) {

        }
    };
}
