/*
 * Hosts one chat screen. It reads the contact's id, name, picture name and unread flag from the
 * launching intent's extras. It shows the name as the action bar title and the picture, looked up
 * as a drawable resource by name, as the up indicator. It then places a ChatFragment for that id
 * in R.id.container, and while the screen is resumed the static currentlyChattingWith holds that
 * id.
 */
package com.quaviro.livetalk.ui.chat;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.bradarex.apprtc.R;

public class ChatActivity extends AppCompatActivity {
    /**
     * Shared across the process: set to remoteId in onResume and reset to null in onPause, so it
     * is null whenever no chat screen is in front.
     */
    public static String currentlyChattingWith = null;
    public static String EXTRA_REMOTE_ID = "extra-remote-id";
    public static String EXTRA_PICTURE = "extra-picture";
    public static String EXTRA_NAME = "extra-name";
    public static String EXTRA_UNREAD = "extra-unread";
    private ChatFragment chatFragment;
    public String remoteId, picture, name;
    public int unread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        Bundle bundle = getIntent().getExtras();
        picture = bundle.getString(EXTRA_PICTURE);
        name = bundle.getString(EXTRA_NAME);
        remoteId = bundle.getString(EXTRA_REMOTE_ID);
        unread = bundle.getInt(EXTRA_UNREAD);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(name);
        actionBar.setHomeAsUpIndicator(getResources().getIdentifier("drawable/" + picture,
                null, getPackageName()));
        chatFragment = ChatFragment.newInstance(remoteId);
        // commitNow attaches the fragment synchronously, so it exists before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commitNow();
    }

    @Override
    public void onPause() {
        super.onPause();
        currentlyChattingWith = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        currentlyChattingWith = remoteId;
    }
}
