/*
 * Defers a call on an i8 target: run() passes it to i8.d when kind is 0 and to i8.a for any other
 * kind.
 */
package app.dispatch;

import com.inmobi.media.i8;

public final class ActionTask implements Runnable {
	public final i8 target;
	public final int kind;

	public ActionTask(i8 target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				i8.d(target);
			break;
			default:
				i8.a(target);
		}
	}
}
