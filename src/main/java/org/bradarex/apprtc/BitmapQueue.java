package org.bradarex.apprtc;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

/**
 * Pool of same-size bitmaps for a blur renderer. A bitmap comes back through addToQueue when it is
 * put on screen; the newest KEEP_SHOWN of them may still be drawn, so only older ones are reused.
 */
public class BitmapQueue {
    private static final int KEEP_SHOWN = 2;
    private final int width;
    private final int height;
    private final ArrayDeque<Bitmap> queue = new ArrayDeque<>();

    public BitmapQueue(int width, int height, boolean isLocal) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public synchronized void addToQueue(Bitmap bitmap) {
        queue.addLast(bitmap);
    }

    public synchronized Bitmap getFromQueueOrCreateNew() {
        if (queue.size() > KEEP_SHOWN) {
            return queue.pollFirst();
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Drops the pooled bitmaps without recycling them, since the newest may still be on screen.
     */
    public synchronized void release() {
        queue.clear();
    }
}
