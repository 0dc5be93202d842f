/*
 * Wraps an i8 target in a Runnable so it can be queued; run() passes it to i8.b when kind is 0,
 * otherwise to i8.e.
 */
package app.dispatch;

import com.inmobi.media.i8;

public final class ActionAltTask implements Runnable {
	public final i8 target;
	public final int kind;

	public ActionAltTask(i8 target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				i8.b(target);
			break;
			default:
				i8.e(target);
		}
	}
}
