package org.bradarex.apprtc;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps in place with a box blur run along the rows, then along the columns. Each instance
 * keeps its pixel arrays for the next bitmap of the same size until release().
 */
public class BlurHelper {
    private int[] pixels;
    private int[] scratch;

    /**
     * The blur runs on the pixels alone, so nothing from the context is needed.
     */
    public static void init(Context context) {
    }

    public void blur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (pixels == null || pixels.length != width * height) {
            pixels = new int[width * height];
            scratch = new int[width * height];
        }
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blurLines(pixels, scratch, height, width, width, 1, radius);
        blurLines(scratch, pixels, width, height, 1, width, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void release() {
        pixels = null;
        scratch = null;
    }

    /**
     * Replaces each pixel of each line by the mean of the 2 * radius + 1 pixels around it, edge
     * pixels repeated. Lines start lineStep apart and their pixels lie step apart.
     */
    private static void blurLines(int[] src, int[] dst, int lines, int length, int lineStep, int step, int radius) {
        int count = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[start + Math.max(0, Math.min(length - 1, i)) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
                int out = src[start + Math.max(0, i - radius) * step];
                int in = src[start + Math.min(length - 1, i + radius + 1) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }
}
