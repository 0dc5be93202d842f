package com.quaviro.livetalk.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the host's part for the app under Robolectric: starts activities from the intents the app
 * fires, hands activity results back, runs the main looper, and reads what a screen shows.
 */
public final class AppDriver {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public boolean print;

    /**
     * Does what the device does before the app's first screen: installs the manifest's content
     * providers (Robolectric leaves them out) and grants the permissions the manifest asks for.
     */
    public AppDriver boot() throws Exception {
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        shadowOf(app()).grantPermissions(info.requestedPermissions);
        return this;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(controller);
        idle();
        show(controller.get());
        return controller.get();
    }

    public Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** Starts the next activity the app asked for (from any component), or returns null. */
    @SuppressWarnings("unchecked")
    public Activity follow() {
        idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows started activities until none is left; returns the last one reached. */
    public Activity followAll() {
        Activity last = top();
        Activity a;
        while ((a = follow()) != null) {
            last = a;
        }
        return last;
    }

    /** Hands a finished activity's result back to the activity that started it for a result. */
    public void deliverResult(Activity caller, Activity finished) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        ShadowActivity done = shadowOf(finished);
        shadowOf(caller).receiveResult(request.intent, done.getResultCode(), done.getResultIntent());
        idle();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper while waiting for background work, until the condition holds. */
    public static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible TextViews (buttons included) of a view tree, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(v instanceof Button ? "[" + ((TextView) v).getText() + "]" : ((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Finds a visible view showing exactly this text. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on " + a.getClass().getSimpleName() + ": " + texts(a.getWindow().getDecorView()));
        }
        // a tap on a label lands on the clickable view that holds it (a tab, a list row)
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    public void show(Activity a) {
        if (print) {
            System.out.println("== " + a.getClass().getName() + " " + texts(a.getWindow().getDecorView()));
        }
    }

    /** Draws the activity's window into a PNG (needs native graphics). */
    public static void savePng(Activity a, File file) throws IOException {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
