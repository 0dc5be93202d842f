/*
 * Defers a call on a k6 target: run() passes it to k6.d when kind is 0 and to k6.c otherwise.
 */
package app.dispatch;

import com.inmobi.media.k6;

public final class ValueTask implements Runnable {
	public final k6 target;
	public final int kind;

	public ValueTask(k6 target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				k6.d(target);
			break;
			default:
				k6.c(target);
		}
	}
}
