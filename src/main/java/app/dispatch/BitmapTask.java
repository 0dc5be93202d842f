/*
 * Packs one of two deferred calls into a Runnable: the first constructor fixes kind 0 and later
 * calls n6.b, and the second fixes kind 1 and calls CallActivity.applyBlurImage.
 */
package app.dispatch;

import android.graphics.Bitmap;

import com.inmobi.media.n6;

import org.bradarex.apprtc.CallActivity;

public final class BitmapTask implements Runnable {
	public final Object target;
	public final boolean flag;
	/**
	 * Holds a String for kind 0 and a Bitmap for kind 1, and run() casts it to match that kind.
	 */
	public final Object bitmap;
	public final int kind;

	public BitmapTask(n6 target, boolean flag, String value) {
		this.kind = 0;
		this.target = target;
		this.flag = flag;
		this.bitmap = value;
	}

	public BitmapTask(CallActivity target, Bitmap bitmap, boolean flag) {
		this.kind = 1;
		this.target = target;
		this.bitmap = bitmap;
		this.flag = flag;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0 : n6.b((n6) target, flag, (String) bitmap);
			break;
			default:
				CallActivity.applyBlurImage((CallActivity) target, (Bitmap) bitmap, flag);
		}
	}
}
