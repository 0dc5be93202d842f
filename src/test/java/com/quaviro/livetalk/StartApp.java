package com.quaviro.livetalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import backend.BackendServer;

import com.quaviro.livetalk.testing.AppDriver;
import com.quaviro.livetalk.testing.PeerPhone;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * README's start command: starts the backend stand-in, launches the app's launcher activity on
 * Robolectric with the real MyApplication, follows each screen the app opens, taps through
 * sign-in as a user would, taps Start while the other phone (PeerPhone, through the backend)
 * asks for a match, follows to the connected call, prints each screen and saves the last one to
 * target/last-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer().start();
        System.setProperty("livetalk.api.root", server.rootUrl());
        AppDriver driver = new AppDriver().boot();
        driver.print = true;
        Activity call = null;
        try {
            driver.launch(SplashActivity.class, null);
            Activity login = driver.follow();
            Activity signIn = driver.follow();
            AppDriver.click(signIn, "Google");
            driver.deliverResult(login, signIn);
            AppDriver.waitFor("gender picker", () -> login.findViewById(R.id.female_button) != null);
            driver.show(login);
            login.findViewById(R.id.female_button).performClick();
            Activity home = driver.followAll();
            // the other phone asks for a match meanwhile; the user taps Start and accepts the rules
            new PeerPhone("peer-1", "Alex Peer").connectInBackground();
            AppDriver.click(home, "START");
            Dialog rules = ShadowDialog.getLatestDialog();
            System.out.println("== dialog " + AppDriver.texts(rules.getWindow().getDecorView()));
            AppDriver.find(rules.getWindow().getDecorView(), "ACCEPT").performClick();
            AppDriver.idle();
            driver.show(home);
            AppDriver.waitFor("a match", () -> shadowOf(driver.app()).peekNextStartedActivity() != null);
            call = driver.follow();
            Activity screen = call;
            AppDriver.waitFor("the call to connect", () -> AppDriver.texts(screen.getWindow().getDecorView()).contains("00:01 (M)"));
            driver.show(call);
            AppDriver.savePng(call, new File("target/last-screen.png"));
        } finally {
            if (call != null) {
                // the call screen's timers and thread handler end with the run
                driver.stack.get(driver.stack.size() - 1).destroy();
            }
            server.shutdown();
        }
    }
}
