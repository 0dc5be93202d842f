/*
 * Defers a call on an n6 target with two strings: run() forwards target, arg0 and arg1 in that
 * order to n6.b when kind is 0, otherwise to n6.c.
 */
package app.dispatch;

import com.inmobi.media.n6;

public final class DualStringTask implements Runnable {
	public final n6 target;
	public final String arg0;
	public final String arg1;
	public final int kind;

	public DualStringTask(n6 target, String arg0, String arg1, int kind) {
		this.kind = kind;
		this.target = target;
		this.arg0 = arg0;
		this.arg1 = arg1;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				n6.b(target, arg0, arg1);
			break;
			default:
				n6.c(target, arg0, arg1);
		}
	}
}
