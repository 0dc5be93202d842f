// Stand-in for Play Core in-app update (not served by Maven Central): there is no store, so the update info
// completes at once with fakeUpdateAvailability (UPDATE_NOT_AVAILABLE unless a test sets it) and no
// update flow is started.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateManager {
    /** Test-facing: the availability every later getAppUpdateInfo reports. */
    public static int fakeUpdateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(fakeUpdateAvailability));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }
}
