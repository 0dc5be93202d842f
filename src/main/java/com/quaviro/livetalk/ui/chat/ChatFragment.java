/*
 * Shows one conversation plus its friend controls. onCreate builds the adapter and a ChatViewModel
 * for remoteId, then observes three streams: the paged chat list, which is submitted to the
 * adapter and scrolled to the newest item; the friend status, which switches between the message
 * input row and the add-friend button and rebuilds the menu; and the coin count used by the
 * friend-request prompt. These observers touch views created later in onCreateView, so they depend
 * on LiveData delivering only once the fragment is started. Sending saves a Chat row locally with
 * sending 0 and then runs MessageStatusTask for it.
 */
package com.quaviro.livetalk.ui.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaviro.livetalk.CoinBalanceDialog;
import com.quaviro.livetalk.db.Chat;
import com.quaviro.livetalk.db.FriendRepository;
import com.quaviro.livetalk.ui.history.CallHistoryAdapter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.user.FriendActionTask;
import app.user.MessageStatusTask;

import app.callbacks.FriendRequestCallback;

import org.bradarex.apprtc.R;
import org.bradarex.apprtc.TextMsgDialog;

public class ChatFragment extends Fragment {
    /**
     * Set in onAttach; the cast requires the host to be a ChatActivity, whose name, picture and
     * unread fields are read here.
     */
    public ChatActivity activity;
    private ChatAdapter adapter;
    private RecyclerView recyclerView;
    private Button addFriendButton;
    private LinearLayout messageInputView;
    private InputMethodManager imm;
    private EditText inputMessage;
    /**
     * Given by newInstance and handed to the view model factory in onCreate, so it must be set
     * before onCreate runs.
     */
    public String remoteId;
    private ChatViewModel mViewModel;
    /**
     * Starts at 0 until the first status arrives, which keeps the unfriend item hidden until a
     * status of 3 is observed.
     */
    private Integer friendStatus = 0;
    private FriendRepository databaseRepository;
    private LinearLayoutManager layoutManager;
    // Keeps the newest message in view when the list is laid out again
    private View.OnLayoutChangeListener layoutChangeListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (this.loadedItemsCount != 0) {
                    recyclerView.scrollToPosition(0);
                }
            };
    /**
     * Number of rows in the last submitted paged list; 0 before the first load.
     */
    private int loadedItemsCount;
    public View rootView;
    /**
     * Read from remote config on the first send-request click, then reused.
     */
    public Integer priceFriendReq;
    /**
     * Follows the coin table's count through the observer in onCreate and is passed to the coin
     * prompt; null until the first value arrives.
     */
    private Integer coinBalance;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (ChatActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        databaseRepository = new FriendRepository(getContext().getApplicationContext());
        adapter = new ChatAdapter();
        mViewModel = ViewModelProviders.of(this, new ChatViewModel.ChatViewModelFactory
                (getActivity().getApplication(), remoteId)).get(ChatViewModel.class);
        mViewModel.getAllChats().observe(this, chats -> {
            adapter.submitList(chats);
            loadedItemsCount = chats.getLoadedCount();
            // Position 0 is the newest message because the layout is reversed in onCreateView.
            recyclerView.scrollToPosition(0);
        });
        mViewModel.getFriendStatus().observe(this, friendStatus_ -> {
            friendStatus = friendStatus_;
            // Rebuilding the menu makes onCreateOptionsMenu check the new status for the unfriend
            // item.
            getActivity().invalidateOptionsMenu();
            // Status 3 is the only value that shows the input row. Any other value shows the
            // add-friend button, labelled by CallHistoryAdapter.getStatusMsg, and clickListener
            // later compares that label to pick an action.
            if (3 == friendStatus_){
                messageInputView.setVisibility(View.VISIBLE);
                addFriendButton.setVisibility(View.GONE);
            } else{
                messageInputView.setVisibility(View.GONE);
                addFriendButton.setVisibility(View.VISIBLE);
                addFriendButton.setText(CallHistoryAdapter.getStatusMsg(friendStatus_));
            }
        });
        databaseRepository.coinDao.count().observe(this, integer -> coinBalance = integer);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bingo_friend_menu, menu);
        // The unfriend item, which opens the block dialog, is visible only while the status is 3.
        if (friendStatus != 3)
            menu.findItem(R.id.unfriend).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With a reversed layout, adapter position 0 sits at the bottom, which is where
        // scrollToPosition(0) lands.
        layoutManager.setReverseLayout(true);
        recyclerView.setAdapter(adapter);
        inputMessage = rootView.findViewById(R.id.inputMessage);
        // The keyboard's send action and the send button both go through sendMessage.
        inputMessage.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage();
                return true;
            }
            return false;
        });
        // setCustomInsertionActionModeCallback exists only from API 23, so it is guarded; the
        // selection callback is set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inputMessage.setCustomInsertionActionModeCallback(TextMsgDialog.actionmodecallback);
        }
        inputMessage.setCustomSelectionActionModeCallback(TextMsgDialog.actionmodecallback);
        Button sendMessage = rootView.findViewById(R.id.sendMessage);
        sendMessage.setOnClickListener(v -> sendMessage());

        addFriendButton = rootView.findViewById(R.id.addFriendButton);
        addFriendButton.setOnClickListener(clickListener);
        messageInputView = rootView.findViewById(R.id.messageInputView);
        return rootView;
    }

    public ChatFragment() {
    }

    private ChatFragment(String remoteId) {
        this.remoteId = remoteId;
    }

    public static ChatFragment newInstance(String remoteId) {
        ChatFragment chatFragment = new ChatFragment(remoteId);
        return chatFragment;
    }

    /**
     * Picks the action from the button's current label, not from friendStatus. The request-sent
     * and feature-disabled labels only show a snackbar. The send-request label opens the coin
     * prompt, priced by priceFriendReq, with a FriendRequestCallback. The request-received label
     * writes call status 6 for remoteId and runs FriendActionTask with action 2 and the contact's
     * name and picture. Any other label does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String msg = addFriendButton.getText().toString();
            if (CallHistoryAdapter.STATUS_REQ_SENT.equals(msg)){
                Snackbar.make(rootView, "You have already sent the request", Snackbar.LENGTH_SHORT).show();
                return;
            } else if(CallHistoryAdapter.STATUS_FEATURE_DISABLED.equals(msg)){
                Snackbar.make(rootView, "User has disabled friend requests", Snackbar.LENGTH_SHORT).show();
                return;
            }
            FriendRepository friendRepository = new FriendRepository(getContext());
            if (CallHistoryAdapter.STATUS_SEND_REQ.equals(msg)) {
                if (null == priceFriendReq) {
                    // Remote config returns a long; it is narrowed to int and cached in
                    // priceFriendReq.
                    long price = FirebaseRemoteConfig.getInstance().getLong("price_friend_request");
                    priceFriendReq = (int) price;
                }
                new CoinBalanceDialog(activity, coinBalance, priceFriendReq, new FriendRequestCallback
                        (0, new FriendRequestHelper(ChatFragment.this), friendRepository)).showCoinPrompt();
            } else if (CallHistoryAdapter.STATUS_REQ_RECEIVED.equals(msg)) {
                friendRepository.setCallStatus(6, remoteId);
                FriendActionTask task = new FriendActionTask(getContext(), remoteId,
                        activity.name, activity.picture, 2, null);
                task.execute();
            }
        }
    };

    private void clearChat() {
        new FriendRepository(getContext().getApplicationContext()).deleteChat(remoteId);
    }

    private void blockUser() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog);
        builder.setTitle("Block");
        builder.setMessage("Are you sure you want to block this user? This cannot be undone!");
        builder.setNeutralButton("CANCEL", (dialog, which) -> { });
        // Confirming writes friend status 4 for remoteId and leaves the screen; cancel only
        // dismisses the dialog.
        builder.setPositiveButton("BLOCK", (dialog, which) -> {
            new FriendRepository(getContext().getApplicationContext()).setFriendStatus(4, remoteId);
            getActivity().onBackPressed();
        });
        builder.create().show();
    }

    private void userInfo() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog);
        // holder is the plain text copied to the clipboard. holder2 is the same text marked up for
        // display, and it needs <br> because Html.fromHtml treats the newline as ordinary
        // whitespace.
        String holder = "Name : " + activity.name + "\nUId : " + remoteId;
        String holder2 = "<small>Name : " + activity.name + "\n<br>UId : " + remoteId + "</small>";
        builder.setMessage(Html.fromHtml(holder2));
        builder.setTitle("User Info");
        builder.setPositiveButton("COPY", (dialog, which) -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("remoteIdData", holder));
                Toast.makeText(activity, "UserId is copied", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNeutralButton("CANCEL", (dialog, which) -> { });
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not handled here return false so that other handlers can process them.
        switch (item.getItemId()) {
            case R.id.unfriend:
                blockUser();
                return true;
            case R.id.clear_msg:
                clearChat();
                return true;
            case R.id.user_info:
                userInfo();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The layout listener is attached only between onResume and onPause, so repeated resumes
        // never add it twice.
        recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
        // The unread flag from the intent is reset after one markAsRead, so later resumes skip the
        // call.
        if (activity.unread == 1) {
            databaseRepository.markAsRead(remoteId);
            activity.unread = 0;
        }
    }

    // Names the dispatcher classes call for this screen's clicks, dialogs, layout and coin count.
    public static void sendMessageOnClick(ChatFragment fragment, View view) {
        fragment.sendMessage();
    }

    public static void updateCoinBalance(ChatFragment fragment, Integer balance) {
        fragment.coinBalance = balance;
    }

    /**
     * Performs the same copy as the COPY button in userInfo, and does nothing when no clipboard
     * service is returned.
     */
    public static void copyUserId(ChatFragment fragment, String holder, DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager) fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("remoteIdData", holder));
            Toast.makeText(fragment.activity, "UserId is copied", Toast.LENGTH_SHORT).show();
        }
    }

    public static void ignoreBlockConfirm(DialogInterface dialog, int which) {
    }

    public static void ignoreUserInfoDialog(DialogInterface dialog, int which) {
    }

    // The BLOCK button of the block dialog.
    public static void confirmBlockUser(ChatFragment fragment, DialogInterface dialog, int which) {
        new FriendRepository(fragment.getContext().getApplicationContext()).setFriendStatus(4, fragment.remoteId);
        fragment.getActivity().onBackPressed();
    }

    public static void onLayoutChanged(ChatFragment fragment, View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Forwards to the same listener field, so it scrolls to the newest row only once rows are
        // loaded.
        fragment.layoutChangeListener.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }

    private void sendMessage() {
        String message = inputMessage.getText().toString();

        // isValidText returns null for acceptable text and otherwise a message to show; a rejected
        // input is also cleared.
        String errorMessage = TextMsgDialog.isValidText(message);
        if (null != errorMessage){
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            inputMessage.getText().clear();
            return;
        }

        Chat chat = new Chat();
        // New rows start as type 0 with sending 0, which the adapter shows as "..." until the
        // stored sending value changes.
        chat.type = 0;
        chat.id = remoteId;
        chat.time = System.currentTimeMillis();
        chat.message = message;
        chat.unread = 0;
        chat.sending = 0;
        databaseRepository.saveChat(chat);
        inputMessage.getText().clear();
        // Runs after the save, with the same remoteId, time and text as the stored row.
        new MessageStatusTask(remoteId, chat.time, message, getContext()).execute();
    }
}
