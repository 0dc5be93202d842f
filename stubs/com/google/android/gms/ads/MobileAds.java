// Stand-in for Google Mobile Ads (not served by Maven Central): initialization reports the SDK as
// ready to the listener on the main looper; getInitializationStatus is null until then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

/**
 * initialize posts a task that records a single READY status and then tells the listener.
 */
public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    private static InitializationStatus initializationStatus;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(@NonNull Context context, OnInitializationCompleteListener listener) {
        AdapterStatus ready = new AdapterStatus() {
            @NonNull
            @Override
            public State getInitializationState() {
                return State.READY;
            }

            @NonNull
            @Override
            public String getDescription() {
                return "Initialized";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        };
        // The map holds one entry named after this class, unlike the real SDK, which lists each
        // mediation adapter.
        Map<String, AdapterStatus> statusMap = Collections.singletonMap(MobileAds.class.getName(), ready);
        new Handler(Looper.getMainLooper()).post(() -> {
            initializationStatus = () -> statusMap;
            if (listener != null) {
                listener.onInitializationComplete(initializationStatus);
            }
        });
    }

    public static InitializationStatus getInitializationStatus() {
        return initializationStatus;
    }

    public static void setRequestConfiguration(@NonNull RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
