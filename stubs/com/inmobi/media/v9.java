// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

public class v9 extends View {
    public v9(Context context) {
        super(context);
    }

    public static void a(v9 target) {
    }

    public static void b(v9 target) {
    }

    public static void c(v9 target, MediaPlayer player, int width, int height) {
    }
}
