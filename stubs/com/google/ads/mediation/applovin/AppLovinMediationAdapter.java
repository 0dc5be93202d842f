// Stand-in for the Google Mobile Ads mediation adapters (not served by Maven Central): the AppLovin adapter; it starts when the
// "sdkKey" server parameter is set, telling the callback on the main looper. It loads no interstitials.
package com.google.ads.mediation.applovin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.List;

public class AppLovinMediationAdapter extends Adapter {
    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback,
                           @NonNull List<MediationConfiguration> list) {
        boolean valid = !list.isEmpty() && !TextUtils.isEmpty(list.get(0).getServerParameters().getString("sdkKey"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                initializationCompleteCallback.onInitializationSucceeded();
            } else {
                initializationCompleteCallback.onInitializationFailed("Missing or invalid sdkKey.");
            }
        });
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }

    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }
}
