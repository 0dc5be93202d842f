/*
 * Uploads at most one frame at a time to Firebase Storage under "nsfw/", as a JPEG. Frames are
 * skipped when their score falls outside [minScore, maxScore], or when the gap since the last
 * accepted frame is not greater than intervalBetweenFiles milliseconds. Every bitmap passed in is
 * recycled, so callers must not use it afterwards.
 */
package org.bradarex.apprtc;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;

public class NsfwFileUploadHelper {
    private final String userId;
    private final int compressionQuality;
    private final float minScore;
    private final float maxScore;
    private final String userIdRemote;
    private final long intervalBetweenFiles;
    private long lastUploadTime = 0;
    private boolean processing = false;

    public NsfwFileUploadHelper(String userId, String userIdRemote, long intervalBetweenFiles, int compressionQuality, float minScore, float maxScore) {
        this.intervalBetweenFiles = intervalBetweenFiles;
        this.userId = userId;
        this.userIdRemote = userIdRemote;
        this.compressionQuality = compressionQuality;
        this.minScore = minScore;
        this.maxScore = maxScore;
    }


    @SuppressLint("DefaultLocale")
    public void upload(Bitmap bitmap, float score) {
        long now = System.currentTimeMillis();
        // The gap must strictly exceed the interval. With last=1000 and interval=5000, a call at
        // now=6000 is skipped and one at 6001 proceeds; the initial 0 lets the first call through.
        if (processing || lastUploadTime + intervalBetweenFiles >= now) {
            bitmap.recycle();
            return;
        }

        if (!(score >= minScore && score <= maxScore)) {
            bitmap.recycle();
            return;
        }

        processing = true;
        // Set before the asynchronous upload starts, so calls made while it runs are refused.
        lastUploadTime = now;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, baos);
            bitmap.recycle();
            bitmap = null;

            byte[] data = baos.toByteArray();
            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageReference = storage.getReference();

            // With width 2 and no decimals, a score of 0.873 gives "87", and 0.05 gives " 5" with
            // a leading space.
            String filename = userId + "_" + userIdRemote + "_" + now + "_" + String.format("%2.0f", score * 100) + ".jpeg";

            storageReference.child("nsfw").child(filename).putBytes(data).addOnCompleteListener(task -> {
                // The listener fires on success and on failure alike, so the next frame is
                // accepted either way.
                processing = false;
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously by compression or by starting the upload,
            // and clears the busy flag.
            processing = false;

            if (bitmap != null)
                bitmap.recycle();
        }
    }
}
