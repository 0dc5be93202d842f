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

/**
 * Extends the Mintegral adapter so that App ID, App Key and placement can also come from a JSON
 * "parameter" server value instead of from separate keys.
 */
public class MintegralMediationAdapterCustom extends MintegralMediationAdapter {
    public static class MIntParamConfigAdmob {
        public String ad_unit_id;
        public String app_id;
        public String app_key;
        public String placement_id;
    }

    // Reads the JSON array in the "parameter" server value into a flat bundle; the last entry wins.
    private Bundle checkCustomMediationFromAdmob(Bundle bundle) {
        try {
            // The test looks at the bundle's text form, so it also passes when "parameter" appears
            // only inside another key or value.
            if (bundle.toString().contains("parameter")) {
                String string = bundle.getString("parameter");
                MIntParamConfigAdmob[] values = new Gson().fromJson(string, MIntParamConfigAdmob[].class);
                // An empty array or JSON null is treated the same as a parse error: the caller
                // falls back to the plain server parameters.
                if (values == null || values.length == 0) {
                    return null;
                }

                Bundle bundle2 = new Bundle();
                // Fields absent from the JSON are stored as null entries rather than left out.
                for (MIntParamConfigAdmob value : values) {
                    bundle2.putString("app_id", value.app_id);
                    bundle2.putString("app_key", value.app_key);
                    bundle2.putString("placement_id", value.placement_id);
                    bundle2.putString("ad_unit_id", value.ad_unit_id);
                }
                return bundle2;
            }
        } catch (JsonSyntaxException ignored) {
            return null;
        }
        return null;
    }

    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback, @NonNull List<MediationConfiguration> list) {
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();

        for (MediationConfiguration mediationConfiguration : list) {
            Bundle serverParameters = mediationConfiguration.getServerParameters();
            String string = serverParameters.getString("app_id");
            String string2 = serverParameters.getString("app_key");
            Bundle checkCustomMediationFromAdmob = checkCustomMediationFromAdmob(serverParameters);
            // The JSON fallback applies only when both plain keys are absent. If just one is
            // present, the other stays null and is skipped below.
            if (checkCustomMediationFromAdmob != null && string == null && string2 == null) {
                try {
                    // A null entry makes toString throw, and the catch ignores it. If only app_key
                    // is missing, the App ID has already been taken at that point.
                    string = checkCustomMediationFromAdmob.get("app_id").toString();
                    string2 = checkCustomMediationFromAdmob.get("app_key").toString();
                } catch (Exception ignored) {
                }
            }

            // Null and empty values are skipped, and the sets merge duplicates across
            // configurations.
            if (!TextUtils.isEmpty(string)) {
                hashSet.add(string);
            }

            if (!TextUtils.isEmpty(string2)) {
                hashSet2.add(string2);
            }
        }

        int size = hashSet.size();
        int size2 = hashSet2.size();
        // Both an App ID and an App Key are required. If either set is empty, initialization fails
        // with code 101.
        if (size <= 0 || size2 <= 0) {
            AdError createAdapterError = MintegralConstants.createAdapterError(101, "Missing or invalid App ID or App Key configured for this ad source instance in the AdMob or Ad Manager UI");
            createAdapterError.toString();
            initializationCompleteCallback.onInitializationFailed(createAdapterError.toString());

        } else {
            // HashSet order is unspecified. With several values the choice is arbitrary, and the
            // ID and key may come from different configurations.
            String str = (String) hashSet.iterator().next();
            String str2 = (String) hashSet2.iterator().next();
            if (size > 1) {
                String.format("Found multiple app IDs in %s. Using %s to initialize Mintegral SDK.", hashSet, str);
            }

            if (size2 > 1) {
                String.format("Found multiple App Keys in %s. Using %s to initialize Mintegral SDK.", hashSet2, str2);
            }

            MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
            Map mBConfigurationMap = mBridgeSDK.getMBConfigurationMap(str, str2);
            // Completion is reported later from this SDK listener, not when initialize returns.
            mBridgeSDK.init(mBConfigurationMap, context, new SDKInitStatusListener() {
                @Override
                public void onInitFail(String str) {
                    // An SDK init failure is passed on with code 105 and the SDK's own message.
                    AdError createSdkError = MintegralConstants.createSdkError(105, str);
                    initializationCompleteCallback.onInitializationFailed(createSdkError.getMessage());

                    createSdkError.toString();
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
        // When a usable "parameter" JSON is found, a new configuration is built from its values.
        // Otherwise the original configuration is passed through unchanged.
        Bundle checkCustomMediationFromAdmob = checkCustomMediationFromAdmob(mediationInterstitialAdConfiguration.getServerParameters());
        if (checkCustomMediationFromAdmob != null) {
            // Only the context, the ad unit and the flattened server parameters come from the
            // original request. The remaining constructor arguments are fixed here.
            MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration2 = new MediationInterstitialAdConfiguration(mediationInterstitialAdConfiguration.getContext(), checkCustomMediationFromAdmob.getString("ad_unit_id"), checkCustomMediationFromAdmob, new Bundle(), false, null, -1, -1, null, null);

            MintegralWaterfallInterstitialAd mintegralWaterfallInterstitialAd = new MintegralWaterfallInterstitialAd(mediationInterstitialAdConfiguration2, callback);
            mintegralWaterfallInterstitialAd.loadAd();
        }

         else {
            MintegralWaterfallInterstitialAd mintegralWaterfallInterstitialAd = new MintegralWaterfallInterstitialAd(mediationInterstitialAdConfiguration, callback);
            mintegralWaterfallInterstitialAd.loadAd();
        }
    }
}
