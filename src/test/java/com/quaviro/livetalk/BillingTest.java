/*
 * Tests buying coins and restoring the balance under Robolectric. Each test signs in through the
 * shared AppTest helpers, opens the coin shop from the home menu and lets the test billing client
 * approve or leave the purchase. It then reads three places: the local balance and purchase table,
 * queried on the database's write executor, and the remote total at users/<uid>/c, read with one
 * Firebase listener. The paying-user test stops the login at the gender picker so it can plant
 * earlier state before the home screen starts. remote is package-visible and is also called from
 * AdsTest.
 */
package com.quaviro.livetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.Menu;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quaviro.livetalk.db.AppDatabase;
import com.quaviro.livetalk.testing.AppDriver;
import com.quaviro.livetalk.testing.AppTest;
import com.quaviro.livetalk.ui.billing.SkuActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import billing.BillingClient;

import org.bradarex.apprtc.R;
import org.junit.Test;

/** Buying coins and restoring the balance. */
public class BillingTest extends AppTest {
    private static final int FEMALE = R.id.female_button;

    /** The menu's Buy coins lists sku_list; an approved purchase credits its coins once. */
    @Test
    public void buyCoinsCreditsTheProductOnceRecordedAndConsumed() throws Exception {
        HomeActivity home = signIn("Google", "Female");
        AppDriver.waitFor("balance", () -> home.coinBalance != null);
        Activity sku = openSkus(home);
        List<String> rows = AppDriver.texts(sku.findViewById(R.id.sku_list));
        // AppDriver.texts lists every text under sku_list in order. The bracketed entries are
        // buttons, and their own label has no brackets, so the click below uses "$1.00". Each
        // product shows two "Coins" texts and then its price button.
        assertEquals(Arrays.asList("100 Coins", "100 Coins", "[$1.00]", "500 Coins", "500 Coins", "[$5.00]"), rows);
        // a user who never paid starts at 0
        assertEquals(0, (int) home.coinBalance);

        // The approval has to be armed before the click so that the purchase flow the click starts
        // completes. refusedPurchaseCreditsNothing clicks without it.
        BillingClient.approveNextPurchase();
        AppDriver.click(sku, "$1.00");
        // one purchase row, credited and, once the store has consumed it, marked consumed
        AppDriver.waitFor("consumed", () -> "1,1".equals(purchases(home)));
        // The store lists no open in-app purchase once it has been consumed, so the same purchase
        // cannot be credited twice.
        assertTrue(BillingManager.getInstance().billingClient.queryPurchases("inapp").isEmpty());
        // Because db runs on the write executor, this read comes after any balance write queued
        // before it.
        assertEquals(100, (int) db(() -> AppDatabase.getInstance(home).coinDao().getBalance()));
        AppDriver.waitFor("coins shown", () -> Integer.valueOf(100).equals(home.coinBalance));
        assertEquals("Your coins: 100", ((TextView) sku.findViewById(R.id.coin_balance)).getText().toString());
        // The total is also written to Firebase Realtime Database under the user's id.
        assertEquals(Integer.valueOf(100), remote("users/" + PreferenceUtils.getLiveTalkUserId(home) + "/c"));
        assertTrue(PreferenceUtils.getPrefs(home).getBoolean("IS_PAYING_USER", false));
    }

    /** A purchase the store does not complete credits nothing and records nothing. */
    @Test
    public void refusedPurchaseCreditsNothing() throws Exception {
        HomeActivity home = signIn("Facebook", "Male");
        AppDriver.waitFor("balance", () -> home.coinBalance != null);
        Activity sku = openSkus(home);
        AppDriver.click(sku, "$5.00");
        AppDriver.idle();

        assertEquals(0, (int) db(() -> AppDatabase.getInstance(home).coinDao().getBalance()));
        assertEquals(0, (int) home.coinBalance);
        assertNull(remote("users/" + PreferenceUtils.getLiveTalkUserId(home) + "/c"));
        assertFalse(PreferenceUtils.getPrefs(home).getBoolean("IS_PAYING_USER", false));
        // An empty string means the purchase table has no rows at all.
        assertEquals("", purchases(home));
    }

    /** A user who paid earlier gets the balance kept at users/<uid>/c when billing starts. */
    @Test
    public void payingUserBalanceIsRestoredFromRealtimeDatabase() throws Exception {
        // This follows splash, login and the sign-in screen by hand instead of calling signIn, so
        // the flow pauses at the gender picker.
        driver.launch(SplashActivity.class, null);
        Activity login = driver.follow();
        Activity signInScreen = driver.follow();
        AppDriver.click(signInScreen, "Google");
        driver.deliverResult(login, signInScreen);
        AppDriver.waitFor("gender picker", () -> login.findViewById(FEMALE) != null);
        // what an earlier purchase of this user left: the paying flag here, the total on Firebase
        String uid = PreferenceUtils.getLiveTalkUserId(login);
        // The remote total and the paying flag have to exist before the gender click leads to the
        // home screen, where the balance is restored.
        FirebaseDatabase.getInstance().getReference("users/" + uid + "/c").setValue(250);
        PreferenceUtils.setPayingUser(login, true);
        login.findViewById(FEMALE).performClick();
        HomeActivity home = (HomeActivity) driver.followAll();

        // 250 reaches both the screen and the local table, so the restore writes the value locally
        // and does not only display it.
        AppDriver.waitFor("restored balance", () -> Integer.valueOf(250).equals(home.coinBalance));
        assertEquals(250, (int) db(() -> AppDatabase.getInstance(home).coinDao().getBalance()));
    }

    /** Guests are offered neither Buy coins nor a rewarded ad. */
    @Test
    public void guestIsOfferedNoCoins() {
        HomeActivity home = signIn("Guest", "Male");
        // This waits for products, the ads SDK and the options menu, so the missing menu item and
        // the null rewarded ad below are not just things that have not loaded yet.
        AppDriver.waitFor("products and ads", () -> BillingManager.getInstance().productDetailsList != null
                && MobileAds.getInitializationStatus() != null && shadowOf(home).getOptionsMenu() != null);
        assertFalse(buyCoinsShown(home));
        assertNull(HomeActivity.mRewardedAd);
    }

    private Activity openSkus(HomeActivity home) {
        AppDriver.waitFor("Buy coins", () -> buyCoinsShown(home));
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_buy_coins));
        Activity sku = driver.follow();
        assertTrue(sku instanceof SkuActivity);
        return sku;
    }

    private static boolean buyCoinsShown(Activity home) {
        Menu menu = shadowOf(home).getOptionsMenu();
        // A menu that is not yet built counts as not shown. The item itself is expected to be in
        // the menu.
        return menu != null && menu.findItem(R.id.action_buy_coins).isVisible();
    }

    /** "credited,consumed" of each purchase row. */
    private static String purchases(Activity a) {
        return db(() -> {
            StringBuilder out = new StringBuilder();
            // The raw query reads the purchase table directly, and every row must carry a token.
            try (Cursor c = AppDatabase.getInstance(a).query("select credited, consumed, token from purchase", null)) {
                while (c.moveToNext()) {
                    assertNotNull(c.getString(2));
                    // ";" is added only before the second and later rows, so one row gives "c,c"
                    // with no separator.
                    out.append(out.length() == 0 ? "" : ";").append(c.getInt(0)).append(',').append(c.getInt(1));
                }
            }
            return out.toString();
        });
    }

    private static <T> T db(Callable<T> query) {
        try {
            // get() blocks until the query has run, and any failure or interruption becomes an
            // AssertionError that carries the cause.
            return AppDatabase.databaseWriteExecutor.submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static Integer remote(String path) {
        // One-element arrays let the anonymous listener hand its result back, since captured
        // locals must be effectively final.
        Integer[] value = new Integer[1];
        boolean[] done = new boolean[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A path with no data yields null, which refusedPurchaseCreditsNothing expects.
                value[0] = snapshot.getValue(Integer.class);
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        AppDriver.waitFor(path, () -> done[0]);
        return value[0];
    }
}
