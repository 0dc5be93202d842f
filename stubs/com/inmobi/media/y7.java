// Stand-in for an InMobi SDK internal (not served by Maven Central; R8 name): called members only.
package com.inmobi.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

public class y7 extends View {
    public y7(Context context) {
        super(context);
    }

    public static void a(y7 target, MediaPlayer player, int width, int height) {
    }
}
