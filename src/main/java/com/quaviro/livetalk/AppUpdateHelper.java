/*
 * Holds the state of an in-app update flow for one activity: a Play Core AppUpdateManager created
 * from that activity, the remote config handed in, and per-instance flags for requested,
 * downloaded and installed updates. lastSuggestTime and updateChecked are static, so every
 * instance in the process shares them.
 */
package com.quaviro.livetalk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class AppUpdateHelper{
    public final AppUpdateManager appUpdateManager;
    public final Activity activity;
    public final FirebaseRemoteConfig remoteConfig;
    /**
     * FailureDispatcher of type 0 sets this back to false when the task it listens to fails.
     */
    public boolean updateRequested = false;
    public boolean updateDownloaded = false;
    public boolean updateInstalled = false;
    public AppUpdateInfo appUpdateInfo;
    public static long lastSuggestTime = -1;
    public static boolean updateChecked = false;

    public AppUpdateHelper(final Activity activity, FirebaseRemoteConfig remoteConfig){
        this.activity = activity;
        this.remoteConfig = remoteConfig;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    /**
     * Updates the static field and writes the same value to default preferences under
     * suggest_for_update_last_time; apply() is asynchronous, so the value in memory is current
     * before the one on disk.
     */
    public final void saveLastSuggestTime(){
        lastSuggestTime = System.currentTimeMillis();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("suggest_for_update_last_time", lastSuggestTime);
        editor.apply();

    }


}
