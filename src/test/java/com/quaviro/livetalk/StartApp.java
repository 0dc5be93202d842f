package com.quaviro.livetalk;

import android.app.Activity;

import backend.BackendServer;

import com.quaviro.livetalk.testing.AppDriver;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: starts the backend stand-in, launches the app's launcher activity on
 * Robolectric with the real MyApplication, follows each screen the app opens, taps through
 * sign-in as a user would, prints each screen and saves the last one to target/last-screen.png.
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
        try {
            driver.launch(SplashActivity.class, null);
            Activity login = driver.follow();
            Activity signIn = driver.follow();
            AppDriver.click(signIn, "Google");
            driver.deliverResult(login, signIn);
            AppDriver.waitFor("gender picker", () -> login.findViewById(2131296584) != null);
            driver.show(login);
            login.findViewById(2131296584).performClick();
            Activity home = driver.followAll();
            AppDriver.savePng(home, new File("target/last-screen.png"));
        } finally {
            server.shutdown();
        }
    }
}
