/*
 * Lets HomeActivity register one object both as its remote-config-applied listener and as the
 * consent-info success listener. The first callback forwards to loading the ad networks, and the
 * second to showing the ads consent form.
 */
package com.quaviro.livetalk;

import com.google.android.ump.ConsentInformation;

public final class ConsentListener implements HomeActivity.RemoteConfigAppliedListener,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final HomeActivity activity;

    public ConsentListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete() {
        HomeActivity.forwardLoadAdNetworks(activity);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        HomeActivity.forwardShowAdsConsentForm(activity);
    }
}
