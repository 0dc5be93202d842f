/*
 * Shows the splash layout, then opens HomeActivity when a user id is stored and no login is
 * forced, and LoginActivity otherwise. When the application is a MyApplication, it first lets it
 * show an app-open ad and moves on only when the dismissal callback runs. If an ad is already
 * showing, showAdIfAvailable does not call back.
 */
package com.quaviro.livetalk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.bradarex.apprtc.Global;

@SuppressLint({"CustomSplashScreen"})
public class SplashActivity extends AppCompatActivity {
    private static final String LOG_TAG = "SplashActivity";

    private void startNextActivity() {
        startActivity(PreferenceUtils.getLiveTalkUserId(this) != null && !Global.forceLogin ? new Intent(this, HomeActivity.class) : new Intent(this, LoginActivity.class));
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        Application application = this.getApplication();
        // With any other Application type there is no ad step, and navigation happens at once.
        if (!(application instanceof MyApplication)) {
            startNextActivity();
        } else {
            ((MyApplication)application).showAdIfAvailable(this, () -> {
                startNextActivity();
            });
        }

    }
}
