// Stand-in for the Mintegral SDK (not served by Maven Central): init succeeds when both the app id and app
// key are given, telling the listener on the main looper.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        boolean valid = !TextUtils.isEmpty(configuration.get("appId")) && !TextUtils.isEmpty(configuration.get("appKey"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                listener.onInitSuccess();
            } else {
                listener.onInitFail("appId or appKey is empty");
            }
        });
    }
}
