/*
 * Forwards each touch with a stored target to one of three handlers: kind 0 to y3_2.a, kind 1 to
 * y3_2.c, any other kind to InMobiAdActivity.c, returning the handler's consumed flag.
 */
package app.dispatch;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.y3_2;

public final class TouchTargetListener implements View.OnTouchListener {
	/**
	 * One field holds the target for every kind; onTouch casts it to the type its kind expects.
	 */
	public final KeyEvent.Callback target;
	public final int kind;

	public TouchTargetListener(KeyEvent.Callback target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (kind) {
			case 0: return y3_2.a((y3_2) target, view, motionEvent);
			case 1: return y3_2.c((y3_2) target, view, motionEvent);
			default: return InMobiAdActivity.c((InMobiAdActivity) target, view, motionEvent);
		}
	}
}
