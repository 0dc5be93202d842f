/*
 * These tests drive sign-in, an optional reopening of the home screen with changed remote config,
 * and a connected call. They then check when the remote video is blurred or shown. feedUntil
 * builds synthetic I420 frames with picture() and hands them to every sink on the call's remote
 * track. It keeps doing so while the local waitFor advances the main looper's clock, until a
 * condition holds. blurred() and clear() each need all three views (overlay, blur image,
 * full-screen video) in a fixed state. During a half-applied change neither of them holds.
 */
package org.bradarex.apprtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.quaviro.livetalk.HomeActivity;
import com.quaviro.livetalk.PreferenceUtils;
import com.quaviro.livetalk.R;
import com.quaviro.livetalk.testing.AppDriver;
import com.quaviro.livetalk.testing.AppTest;
import com.quaviro.livetalk.testing.PeerPhone;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.webrtc.BlurImageRenderer;
import org.webrtc.JavaI420Buffer;
import org.webrtc.NsfwRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VisionRenderer;

/**
 * The nudity and face blur of the remote video: the model the home screen downloads,
 * the classifier and face sinks CallActivity puts on the remote track, fed frames as the other
 * phone's camera would send them. The TFLite stand-in scores a frame by its share of skin-coloured
 * pixels; the face stand-in sees a face in a bright green blob.
 */
public class BlurTest extends AppTest {
    /**
     * picture() fills a W by H luma plane and W/2 by H/2 chroma planes, here 320x240 and 160x120.
     */
    private static final int W = 320, H = 240;
    private HomeActivity home;
    private CallActivity call;
    /**
     * This holds wall-clock time and is kept across feedUntil calls, so the 100 ms spacing also
     * holds between one wait and the next.
     */
    private long lastFrame;

    @Test
    public void downloadedModelBlursRemoteFramesOverThresholdForTheHoldTime() throws Exception {
        home = signIn("Google", "Female");
        // The model path and the interpreter state are checked before the call, because the sinks
        // asserted below depend on them.
        waitFor("model and TFLite", () -> TfLiteHelper.isInitialized() && Global.nsfwModelPath != null);
        assertEquals(Global.nsfwModelPath, PreferenceUtils.getPrefs(home).getString("nsfw_model_path", null));
        assertEquals("nsfw_ssd300", PreferenceUtils.getPrefs(home).getString("nsfw_local_model_name", null));
        assertTrue(new File(Global.nsfwModelPath).isFile());

        connectedCall();
        assertTrue(has(NsfwRenderer.class) && has(BlurImageRenderer.class));
        assertFalse("the model takes over from face detection", has(VisionRenderer.class));
        assertTrue("blurred until a first clean result", blurred());

        // half the picture skin: under the 0.6 threshold, the video shows and stays shown
        feedUntil("clear", 0.5f, false, this::clear);
        // The 0.5 frames keep coming for 2.2 s more of wall time, to show that the shown state
        // lasts and is not a passing one.
        long until = System.currentTimeMillis() + 2200;
        feedUntil("two more results", 0.5f, false, () -> System.currentTimeMillis() > until);
        assertTrue(clear());

        // A share of 0.9 makes Math.round(240 * 0.9) = 216 of the 240 rows skin.
        feedUntil("blur", 0.9f, false, this::blurred);
        long blurredAt = System.currentTimeMillis();
        // The blurred bitmap can arrive after the overlay turns visible, so feeding goes on until
        // the image view has a drawable.
        feedUntil("blurred picture", 0.9f, false, () -> call.blurImageView.getDrawable() != null);
        Bitmap picture = ((BitmapDrawable) call.blurImageView.getDrawable()).getBitmap();
        // Integer division gives 320/3 = 106 and 240/3 = 80, so the string compared is "106x80".
        assertEquals("the middle third", W / 3 + "x" + H / 3, picture.getWidth() + "x" + picture.getHeight());
        assertEquals(View.GONE, call.findViewById(R.id.fullscreen_video_view).getVisibility());
        // a score of 0.8 or more holds the blur 3 s although the frames are clean again at once
        feedUntil("clear again", 0f, false, this::clear);
        // blurredAt is read only after the wait has noticed the blur, so the measured hold can
        // come out short of the real one. The bound therefore sits below 3000.
        long held = System.currentTimeMillis() - blurredAt;
        assertTrue("held " + held + " ms", held >= 2500);
    }

    @Test
    public void uploadsAFrameWhoseScoreIsInTheUploadRange() throws Exception {
        home = signIn("Google", "Male");
        waitFor("model and TFLite", () -> TfLiteHelper.isInitialized() && Global.nsfwModelPath != null);
        // The home screen is reopened so that Global.nsfwFileUploadEnabled picks up the new value
        // before the call starts.
        relaunchHomeWith(Map.of("nsfw_file_upload_enabled", true), () -> Global.nsfwFileUploadEnabled);
        connectedCall();
        // The test relies on this map showing later uploads, because the waits below read it again
        // on each poll.
        Map<String, byte[]> uploads = FirebaseStorage.getInstance().getUploads();

        // 0.9 lies above the 0.6-0.7 range: blurred, not uploaded
        feedUntil("blur", 0.9f, false, this::blurred);
        assertTrue(uploads.isEmpty());
        // A score of 0.6 is expected to upload, so the range includes its lower end.
        feedUntil("an upload", 0.6f, false, () -> !uploads.isEmpty());
        // the next one waits for the 2 s upload interval, and carries its own picture
        feedUntil("a second upload", 0.65f, false, () -> uploads.size() == 2);
        // The keySet order is taken as the upload order: index 0 must be the 0.6 frame and index 1
        // the 0.65 one.
        List<String> paths = new ArrayList<>(uploads.keySet());
        String me = PreferenceUtils.getLiveTalkUserId(home);
        long[] times = new long[2];
        for (int i = 0; i < 2; i++) {
            // The groups are a number read as milliseconds and the score as a percentage: 0.6
            // gives "60" and 0.65 gives "65".
            Matcher name = Pattern.compile("/nsfw/" + me + "_peer-1_(\\d+)_(\\d+)\\.jpeg").matcher(paths.get(i));
            assertTrue(paths.get(i), name.matches());
            assertEquals(i == 0 ? "60" : "65", name.group(2));
            times[i] = Long.parseLong(name.group(1));
            byte[] jpeg = uploads.get(paths.get(i));
            // This checks the JPEG start-of-image bytes 0xFF 0xD8. The masks turn Java's signed
            // bytes into values from 0 to 255.
            assertTrue(jpeg.length > 2 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8);
        }
        // The two timestamps must be more than the 2 s upload interval apart.
        assertTrue(times[1] - times[0] > 2000);
        // The pictures differ because 0.6 makes 144 skin rows and 0.65 makes 156 (Math.round(240 *
        // share)).
        assertFalse(Arrays.equals(uploads.get(paths.get(0)), uploads.get(paths.get(1))));
    }

    @Test
    public void aFaceWideEnoughForTheMinimumClearsTheModelScore() throws Exception {
        home = signIn("Google", "Female");
        waitFor("model and TFLite", () -> TfLiteHelper.isInitialized() && Global.nsfwModelPath != null);
        // The face block spans columns 16 to 79, so 64/320 = 0.2, just over the 0.19 minimum. At
        // 0.65 the skin covers rows 0 to 155, so the face rows from 160 onward stay green.
        relaunchHomeWith(Map.of("face_detection_feature_enabled_with_nsfw_model", true, "min_face_size_with_nsfw_model", 0.19),
                () -> Global.faceDetectionFeatureEnabled_withNSFW);
        connectedCall();
        // 0.65 skin scores over the threshold; the face is a fifth of the picture wide, over 0.19
        feedUntil("face clears the score", 0.65f, true, this::clear);
    }

    @Test
    public void faceBlurClearsForAFaceAndItsDialogRemovesButRefusesDisableWithoutPremium() throws Exception {
        home = signIn("Google", "Female");
        // With remote detection off, the call is expected to carry the face sink and the blur sink
        // but not the model sink.
        relaunchHomeWith(Map.of("nsfw_remote_detection_enabled", false), () -> Boolean.FALSE.equals(Global.nsfwRemoteDetectionEnabled));
        connectedCall();
        assertTrue(has(VisionRenderer.class) && has(BlurImageRenderer.class));
        assertFalse(has(NsfwRenderer.class));
        // The call is blurred at once, before any frame has been fed.
        assertTrue(blurred());

        // The first wait shows that a face clears the blur. The second shows that frames without a
        // face bring it back.
        feedUntil("face shown", 0f, true, this::clear);
        feedUntil("no face blurred", 0f, false, this::blurred);
        // a free user is never offered the button; its dialog is the same for all
        assertEquals(View.INVISIBLE, call.removeBlurButton.getVisibility());

        // performClick works on an invisible view, so the dialog can be reached even though a free
        // user cannot see the button.
        call.removeBlurButton.performClick();
        clickInDialog("Disable");
        // The refusal is read from the call window's text views while the looper clock runs.
        waitFor("refusal", () -> screen().contains("You haven't subscribed premium features. Avail premium plan to remove blur effect always."));
        assertTrue(blurred());
        // The refusal leaves both the blur and the stored face-detection setting unchanged.
        assertTrue(Global.getSharedPreference(home).isFaceDetectionEnabled());

        call.removeBlurButton.performClick();
        clickInDialog("Remove");
        // Removal must clear the blur right away and show its message in the call window.
        waitFor("removed", () -> clear() && screen().contains("Blur effect removed for this call only."));
        long until = System.currentTimeMillis() + 2200;
        // Frames without a face, which blurred the video earlier in this test, are fed for 2.2 s
        // to show that the removal outlasts them.
        feedUntil("frames without a face", 0f, false, () -> System.currentTimeMillis() > until);
        assertTrue("removed for the rest of the call", clear());
        assertTrue("only this call", Global.getSharedPreference(home).isFaceDetectionEnabled());
    }

    @Test
    public void homeMenuToggleTurnsFaceBlurOffForCalls() throws Exception {
        home = signIn("Google", "Female");
        relaunchHomeWith(Map.of("nsfw_remote_detection_enabled", false), () -> Boolean.FALSE.equals(Global.nsfwRemoteDetectionEnabled));
        // Robolectric's shadow gives the home screen's created options menu, so the toggle can be
        // read and selected without a tap.
        MenuItem toggle = shadowOf(home).getOptionsMenu().findItem(R.id.action_face_detection_toggle);
        assertTrue(toggle.isVisible() && toggle.isChecked());
        assertTrue(home.onOptionsItemSelected(toggle));
        // The default given to getBoolean is true, so the assertion passes only if a false value
        // was actually stored.
        clickInDialog("Disable");
        assertFalse(PreferenceUtils.getPrefs(home).getBoolean("faceDetection", true));
        assertFalse(shadowOf(home).getOptionsMenu().findItem(R.id.action_face_detection_toggle).isChecked());

        connectedCall();
        // With the setting off, neither the face sink nor the blur sink is attached, so the video
        // starts out shown.
        assertFalse(has(VisionRenderer.class) || has(BlurImageRenderer.class));
        assertTrue(clear());
    }

    /** The server's config changes and the home screen is opened again, which applies it. */
    private void relaunchHomeWith(Map<String, Object> config, BooleanSupplier applied) {
        // The values are stored as defaults and only take effect once a new HomeActivity is
        // launched. The applied check names the Global field that shows they were read.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        home = driver.launch(HomeActivity.class, null);
        waitFor("config applied", applied);
    }

    /** Taps Start with the other phone matching meanwhile, and follows to the connected call. */
    private void connectedCall() {
        // The peer connects on its own thread so that it can be waiting for a match while the app
        // taps Start.
        new PeerPhone("peer-1", "Bob Peer").connectInBackground();
        AppDriver.click(home, "START");
        Dialog rules = ShadowDialog.getLatestDialog();
        // The rules dialog may not be showing, for example once it has been accepted, so it is
        // clicked only when present.
        if (rules != null && rules.isShowing()) {
            AppDriver.find(rules.getWindow().getDecorView(), "ACCEPT").performClick();
        }
        // The wait peeks so the intent stays queued. follow() then takes it and moves the driver
        // to that activity.
        waitFor("the call screen", () -> shadowOf(driver.app()).peekNextStartedActivity() != null);
        call = (CallActivity) driver.follow();
        waitFor("connected", () -> call.connected);
    }

    private boolean has(Class<? extends VideoSink> cls) {
        // isInstance also counts subclasses of the given sink type.
        return call.remoteSinks.stream().anyMatch(cls::isInstance);
    }

    /**
     * All three checks must hold. clear() requires the opposite of each one, so during a partial
     * change both return false.
     */
    private boolean blurred() {
        return call.blurAlertView.getVisibility() == View.VISIBLE && call.blurImageView.getVisibility() == View.VISIBLE
                && call.findViewById(R.id.fullscreen_video_view).getVisibility() != View.VISIBLE;
    }

    /**
     * This is the exact mirror of blurred(), with each visibility test inverted.
     */
    private boolean clear() {
        return call.blurAlertView.getVisibility() != View.VISIBLE && call.blurImageView.getVisibility() != View.VISIBLE
                && call.findViewById(R.id.fullscreen_video_view).getVisibility() == View.VISIBLE;
    }

    private String screen() {
        // The result is the list of the window's view texts joined into one string, so the tests
        // search it with contains.
        return AppDriver.texts(call.getWindow().getDecorView()).toString();
    }

    private void clickInDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View found = AppDriver.find(dialog.getWindow().getDecorView(), button);
        assertNotNull(button, found);
        found.performClick();
        // idle() runs the work the click posted, before the caller checks the result.
        AppDriver.idle();
    }

    /** Sends the other phone's frames to the remote track's sinks, ten a second, until the condition holds. */
    private void feedUntil(String what, float skinShare, boolean face, BooleanSupplier condition) {
        waitFor(what, () -> {
            // A frame goes out at most every 100 ms of wall time. Each poll also moves the looper
            // clock by 100 ms, so delayed posts keep up.
            if (System.currentTimeMillis() - lastFrame >= 100) {
                lastFrame = System.currentTimeMillis();
                // The frame uses rotation 0 and the current nanoTime, and the same frame object
                // goes to every sink.
                VideoFrame frame = new VideoFrame(picture(skinShare, face), 0, System.nanoTime());
                // The sink list is copied so that a sink added or removed while frames are handled
                // does not disturb the loop.
                List<VideoSink> sinks = new ArrayList<>(call.remoteSinks);
                for (VideoSink sink : sinks) {
                    sink.onFrame(frame);
                }
                // The frame is released once every sink has seen it, so a sink that keeps a frame
                // must retain it itself.
                frame.release();
            }
            // The condition is checked on every poll, including polls where no frame was due.
            return condition.getAsBoolean();
        });
    }

    /**
     * The top skinShare of the rows skin-coloured (RGB 220,150,120), the rest grey; a face is a
     * green (RGB 40,200,40) block a fifth of the width wide in the grey part.
     */
    private static JavaI420Buffer picture(float skinShare, boolean face) {
        // Luma is written for every pixel. Chroma is written once per 2x2 block at the even row
        // and column: pixel (10,20) sets index 5*160+10 = 810.
        JavaI420Buffer buffer = JavaI420Buffer.allocate(W, H);
        ByteBuffer y = buffer.getDataY(), u = buffer.getDataU(), v = buffer.getDataV();
        // For example, 0.5 makes the top 120 rows skin.
        int skinRows = Math.round(H * skinShare);
        for (int row = 0; row < H; row++) {
            for (int col = 0; col < W; col++) {
                // The face is a 48-row by 64-column block in rows 160 to 207 and columns 16 to 79.
                boolean green = face && row >= 160 && row < 208 && col >= 16 && col < 80;
                // Skin takes precedence over the face. At 0.7 the skin covers 168 rows, so the top
                // 8 rows of the face would be skin.
                int[] yuv = row < skinRows ? new int[] {167, 101, 165} : green ? new int[] {134, 75, 61} : new int[] {128, 128, 128};
                y.put(row * W + col, (byte) yuv[0]);
                if (row % 2 == 0 && col % 2 == 0) {
                    u.put(row / 2 * (W / 2) + col / 2, (byte) yuv[1]);
                    v.put(row / 2 * (W / 2) + col / 2, (byte) yuv[2]);
                }
            }
        }
        return buffer;
    }

    /** Waits as AppDriver.waitFor does, letting the main looper's clock run so delayed posts fire. */
    private static void waitFor(String what, BooleanSupplier condition) {
        AppDriver.waitFor(what, () -> {
            // Each poll moves the main looper forward 100 ms of simulated time and runs the posts
            // that fall due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
