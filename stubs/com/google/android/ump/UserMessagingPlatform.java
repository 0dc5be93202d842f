// Stand-in for the User Messaging Platform (not served by Maven Central): unless a test calls requireConsent(), no
// form is required, so each form call reports dismissal without an error on the main looper. After
// requireConsent() ads may not be requested and the consent form stays up until giveConsent().
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class UserMessagingPlatform {
    static boolean consentRequired = false;
    private static ConsentForm.OnConsentFormDismissedListener showingForm;

    private UserMessagingPlatform() {
    }

    /** Test-facing: the user has not consented yet. */
    public static void requireConsent() {
        consentRequired = true;
    }

    /** Test-facing: the user consents on the form that is up, which is then dismissed. */
    public static void giveConsent() {
        consentRequired = false;
        ConsentForm.OnConsentFormDismissedListener listener = showingForm;
        showingForm = null;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
        }
    }

    @NonNull
    public static ConsentInformation getConsentInformation(@NonNull Context context) {
        return new ConsentInformation();
    }

    public static void loadAndShowConsentFormIfRequired(@NonNull Activity activity,
                                                        @NonNull ConsentForm.OnConsentFormDismissedListener listener) {
        if (consentRequired) {
            showingForm = listener;
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(@NonNull Activity activity,
                                              @NonNull ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
