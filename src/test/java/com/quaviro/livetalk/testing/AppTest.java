package com.quaviro.livetalk.testing;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import backend.BackendServer;

import com.quaviro.livetalk.HomeActivity;
import com.quaviro.livetalk.R;
import com.quaviro.livetalk.SplashActivity;

import java.lang.reflect.Field;

import org.bradarex.apprtc.CallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A fresh process for each test: the app's statics as at start, the backend stand-in on a free
 * port of 127.0.0.1 with the app's clients pointed at it, providers installed and the manifest's
 * permissions granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected AppDriver driver;

    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void startProcess() throws Exception {
        StaticState.reset();
        server = new BackendServer().start();
        System.setProperty("livetalk.api.root", server.rootUrl());
        driver = new AppDriver().boot();
    }

    /**
     * The process ends: a call still open ends with it (its timers and its JVM-wide crash handler
     * go), the backend goes and the process lifecycle starts over.
     */
    @After
    public void endProcess() throws Exception {
        for (ActivityController<? extends Activity> controller : driver.stack) {
            if (controller.get() instanceof CallActivity && !controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        server.shutdown();
        resetProcessLifecycle();
    }

    /**
     * The process is killed and started again: its screens go without callbacks and the statics
     * are as at start; what the app stored on the device and the backend stay.
     */
    protected void restartProcess() throws Exception {
        while (org.robolectric.Shadows.shadowOf(driver.app()).getNextStartedActivity() != null) {
            // the old process's pending starts die with it
        }
        resetProcessLifecycle();
        StaticState.reset();
        driver = new AppDriver().boot();
    }

    private static void resetProcessLifecycle() throws ReflectiveOperationException {
        Object owner = ProcessLifecycleOwner.get();
        set(owner, "mStartedCounter", 0);
        set(owner, "mResumedCounter", 0);
        set(owner, "mPauseSent", true);
        set(owner, "mStopSent", true);
        set(owner, "mRegistry", new LifecycleRegistry((LifecycleOwner) owner));
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Signs in through the app's own screens (Splash, Login, the sign-in screen, gender). */
    protected HomeActivity signIn(String provider, String gender) {
        driver.launch(SplashActivity.class, null);
        Activity login = driver.follow();
        Activity signInScreen = driver.follow();
        AppDriver.click(signInScreen, provider);
        driver.deliverResult(login, signInScreen);
        AppDriver.waitFor("gender picker", () -> login.findViewById(R.id.female_button) != null);
        login.findViewById("Female".equals(gender) ? R.id.female_button : R.id.male_button).performClick();
        return (HomeActivity) driver.followAll();
    }
}
