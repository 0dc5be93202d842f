/*
 * Forwards each video size change, with the player and its new width and height, to v9.c when kind
 * is 0 or y7.a otherwise, casting the stored view to v9 or y7.
 */
package app.dispatch;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.v9;
import com.inmobi.media.y7;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	public final View view;
	public final int kind;

	public VideoSizeListener(View view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
		switch (kind) {
			case 0 : v9.c((v9) this.view, mediaPlayer, width, height); break;
			default : y7.a((y7) this.view, mediaPlayer, width, height);
		}
	}
}
