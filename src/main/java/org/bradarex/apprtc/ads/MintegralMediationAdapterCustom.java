/*
 * Extends the Mintegral mediation adapter so that app credentials and a placement can also arrive
 * as a JSON array inside a single "parameter" server value. checkCustomMediationFromAdmob flattens
 * that JSON into a Bundle, and both public methods use it. initialize falls back to those values
 * only when app_id and app_key are both absent, then starts the MBridge SDK with one collected id
 * and key pair. loadInterstitialAd builds a new interstitial configuration from the flattened
 * values when they exist; otherwise it passes the incoming configuration to
 * MintegralWaterfallInterstitialAd unchanged.
 */
package org.bradarex.apprtc.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.ads.mediation.mintegral.MintegralConstants;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.ads.mediation.mintegral.waterfall.MintegralWaterfallInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MintegralMediationAdapterCustom extends MintegralMediationAdapter {
    /**
     * Gson target for one element of the "parameter" JSON array. Gson maps by field name by
     * default, so these names must match the JSON keys exactly.
     */
    public static class MIntParamConfigAdmob {
        public String ad_unit_id;
        public String app_id;
        public String app_key;
        public String placement_id;
    }

    // Reads the JSON array in the "parameter" server value into a flat bundle; the last entry wins.
    private Bundle checkCustomMediationFromAdmob(Bundle bundle) {
        try {
            // The test scans the Bundle's string form, so it matches any key or value containing
            // "parameter". If no "parameter" key exists, getString gives null, Gson.fromJson
            // returns null for null input, and the method returns null.
            if (bundle.toString().contains("parameter")) {
                String parameter = bundle.getString("parameter");
                MIntParamConfigAdmob[] values = new Gson().fromJson(parameter, MIntParamConfigAdmob[].class);
                // Both "[]" and a JSON null mean there are no usable parameters.
                if (values == null || values.length == 0) {
                    return null;
                }

                Bundle parameters = new Bundle();
                // Every element rewrites the same four keys, and absent fields are stored as null.
                // For example, [{"app_id":"a","app_key":"k"},{"app_id":"b"}] ends with app_id "b"
                // and app_key null.
                for (MIntParamConfigAdmob value : values) {
                    parameters.putString("app_id", value.app_id);
                    parameters.putString("app_key", value.app_key);
                    parameters.putString("placement_id", value.placement_id);
                    parameters.putString("ad_unit_id", value.ad_unit_id);
                }
                return parameters;
            }
        } catch (JsonSyntaxException ignored) {
            // Malformed JSON is swallowed and treated the same as having no custom parameters.
            return null;
        }
        return null;
    }

    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback, @NonNull List<MediationConfiguration> list) {
        // The sets collapse duplicate ids and keys repeated across configurations.
        HashSet<String> appIds = new HashSet<>();
        HashSet<String> appKeys = new HashSet<>();

        for (MediationConfiguration mediationConfiguration : list) {
            Bundle serverParameters = mediationConfiguration.getServerParameters();
            String appId = serverParameters.getString("app_id");
            String appKey = serverParameters.getString("app_key");
            Bundle customParameters = checkCustomMediationFromAdmob(serverParameters);
            // JSON values are used only when neither direct key is present. If just one direct key
            // exists, the other is not filled in from the JSON.
            if (customParameters != null && appId == null && appKey == null) {
                try {
                    // A key missing from the bundle makes get return null and toString throw, and
                    // the catch swallows that. For example, if app_id is present and app_key is
                    // absent, appId takes the JSON value and appKey stays null.
                    appId = customParameters.get("app_id").toString();
                    appKey = customParameters.get("app_key").toString();
                } catch (Exception ignored) {
                }
            }

            if (!TextUtils.isEmpty(appId)) {
                appIds.add(appId);
            }

            if (!TextUtils.isEmpty(appKey)) {
                appKeys.add(appKey);
            }
        }

        int appIdCount = appIds.size();
        int appKeyCount = appKeys.size();
        // Set sizes cannot be negative, so this amounts to requiring at least one non-empty id and
        // at least one non-empty key.
        if (appIdCount <= 0 || appKeyCount <= 0) {
            AdError adapterError = MintegralConstants.createAdapterError(101, "Missing or invalid App ID or App Key configured for this ad source instance in the AdMob or Ad Manager UI");
            initializationCompleteCallback.onInitializationFailed(adapterError.toString());

        } else {
            // With several distinct values, HashSet iteration order decides which id and which key
            // are used. The chosen pair may also come from different configurations.
            String appId = appIds.iterator().next();
            String appKey = appKeys.iterator().next();
            MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
            Map mBConfigurationMap = mBridgeSDK.getMBConfigurationMap(appId, appKey);
            mBridgeSDK.init(mBConfigurationMap, context, new SDKInitStatusListener() {
                @Override
                public void onInitFail(String errorMessage) {
                    // SDK failures use code 105 and pass only the message text, whereas the
                    // missing-credential path passes the whole AdError's toString.
                    AdError sdkError = MintegralConstants.createSdkError(105, errorMessage);
                    initializationCompleteCallback.onInitializationFailed(sdkError.getMessage());
                }

                @Override
                public void onInitSuccess() {
                    initializationCompleteCallback.onInitializationSucceeded();
                }
            });
        }
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        Bundle customParameters = checkCustomMediationFromAdmob(mediationInterstitialAdConfiguration.getServerParameters());
        if (customParameters != null) {
            // Only the context is carried over from the incoming configuration. The flattened
            // bundle becomes the server parameters, and its ad_unit_id is passed as the second
            // constructor argument.
            MediationInterstitialAdConfiguration customConfiguration = new MediationInterstitialAdConfiguration(mediationInterstitialAdConfiguration.getContext(), customParameters.getString("ad_unit_id"), customParameters, new Bundle(), false, null, -1, -1, null, null);

            MintegralWaterfallInterstitialAd mintegralWaterfallInterstitialAd = new MintegralWaterfallInterstitialAd(customConfiguration, callback);
            mintegralWaterfallInterstitialAd.loadAd();
        }

         else {
            // Without custom parameters, the request is loaded with its original configuration
            // untouched.
            MintegralWaterfallInterstitialAd mintegralWaterfallInterstitialAd = new MintegralWaterfallInterstitialAd(mediationInterstitialAdConfiguration, callback);
            mintegralWaterfallInterstitialAd.loadAd();
        }
    }
}
