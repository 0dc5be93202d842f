/*
 * Each test drives the launch path through AppDriver. SplashActivity starts LoginActivity, which
 * starts the sign-in screen for a result. The test taps a provider or backs out, hands the result
 * back with deliverResult, and then checks the stored preferences, the gender picker or the next
 * started intent. restartProcess clears pending starts and statics but keeps stored preferences.
 * This lets one test check routing both before and after a sign-in, and lets one loop repeat the
 * whole flow.
 */
package com.quaviro.livetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.quaviro.livetalk.testing.AppDriver;
import com.quaviro.livetalk.testing.AppTest;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The splash routing, sign-in and the gender choice. */
public class StartupTest extends AppTest {
    /**
     * The picker counts as shown once the FEMALE button exists in the login activity's views.
     */
    private static final int FEMALE = R.id.female_button;
    private static final int MALE = R.id.male_button;

    /** No user → sign-in; a user stored by an earlier run → home. */
    @Test
    public void splashRoutesByStoredUser() throws Exception {
        // With empty storage, the splash routes to LoginActivity.
        assertTrue(openApp() instanceof LoginActivity);

        // Login has already queued the sign-in screen. The restart drops that pending start, so
        // signIn's follow() calls begin from its own splash.
        restartProcess();
        signIn("Google", "Male");
        // The second restart leaves only what sign-in stored, so the next splash routes by that
        // alone.
        restartProcess();
        assertTrue(openApp() instanceof HomeActivity);
        // The restarted driver's stack starts empty, so index 0 is this run's splash, which
        // finishes after routing.
        assertTrue(driver.stack.get(0).get().isFinishing());
    }

    /** The launcher's tap; an app-open ad loaded earlier shows for a second first. */
    private Activity openApp() {
        driver.launch(SplashActivity.class, null);
        // Advancing the main looper two seconds lets the one-second ad show end and the delayed
        // routing run before follow().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return driver.follow();
    }

    /** The providers offered, what a sign-in stores, and the gender picker after it. */
    @Test
    public void signInStoresIdentityAndShowsGenderPicker() {
        driver.launch(SplashActivity.class, null);
        Activity login = driver.follow();
        Activity signInScreen = driver.follow();
        assertTrue(signInScreen instanceof KickoffActivity);
        // texts() brackets button labels, so this asserts exactly these three buttons, in this
        // order, and no other visible non-empty text.
        assertEquals(Arrays.asList("[Google]", "[Facebook]", "[Guest]"), AppDriver.texts(signInScreen.getWindow().getDecorView()));

        AppDriver.click(signInScreen, "Facebook");
        driver.deliverResult(login, signInScreen);
        // The sign-in result is handled in the background, so the test polls until the picker has
        // been inflated.
        AppDriver.waitFor("gender picker", () -> login.findViewById(FEMALE) != null);
        assertNotNull(login.findViewById(MALE));

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        GetTokenResult token = user.getIdToken(false).getResult();
        SharedPreferences prefs = PreferenceUtils.getPrefs(login);
        assertEquals(user.getUid(), prefs.getString("LIVETALK_USER_ID", null));
        assertEquals("Face••••", prefs.getString("LIVETALK_USER_NAME", null));
        assertEquals(token.getToken(), prefs.getString("FIREBASE_TOKEN", null));
        // The token's expiration is in seconds and the preference holds milliseconds. For example,
        // 100 becomes 100000.
        assertEquals(token.getExpirationTimestamp() * 1000L, prefs.getLong("FIREBASE_TOKEN_EXPIRY", 0L));
        assertEquals("facebook.com", prefs.getString("IDENTITY_PROVIDER", null));
        // a first sign-in has no friends to restore
        assertFalse(prefs.getBoolean("DOWNLOAD_FRIENDS_FROM_FIREBASE", false));
    }

    /** Leaving the sign-in screen without signing in closes it and the login screen under it. */
    @Test
    public void leavingSignInClosesLogin() {
        driver.launch(SplashActivity.class, null);
        Activity login = driver.follow();
        Activity signInScreen = driver.follow();
        // Backing out finishes the sign-in screen without a signed-in user; deliverResult still
        // passes its result code to the login screen.
        signInScreen.onBackPressed();
        driver.deliverResult(login, signInScreen);

        assertTrue(login.isFinishing());
        // Login started nothing, so there is no activity to follow.
        assertNull(driver.follow());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(PreferenceUtils.getPrefs(login).getString("LIVETALK_USER_ID", null));
    }

    /** Each choice stores the gender and starts home in a new task. */
    @Test
    public void genderChoiceStoresItAndStartsHomeInNewTask() throws Exception {
        // The whole flow runs once per button, MALE first, each time from a splash in a fresh
        // process.
        for (int button : new int[] {MALE, FEMALE}) {
            driver.launch(SplashActivity.class, null);
            Activity login = driver.follow();
            Activity signInScreen = driver.follow();
            AppDriver.click(signInScreen, "Guest");
            driver.deliverResult(login, signInScreen);
            AppDriver.waitFor("gender picker", () -> login.findViewById(button) != null);
            login.findViewById(button).performClick();

            Intent next = shadowOf(driver.app()).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            // Exact equality means no flags other than these two are set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
            assertTrue(login.isFinishing());
            String gender = button == MALE ? "male" : "female";
            // Both the static field and the stored preference must hold the choice.
            assertEquals(gender, PreferenceUtils.gender);
            assertEquals(gender, PreferenceUtils.getPrefs(login).getString("GENDER", null));
            // the user clears the app's storage and starts it again
            PreferenceUtils.getPrefs(login).edit().clear().commit();
            // The storage is cleared synchronously by commit() first. After the restart, the next
            // iteration's splash finds no user and goes through sign-in again.
            restartProcess();
        }
    }
}
