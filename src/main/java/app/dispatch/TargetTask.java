/*
 * Defers a call on an n6 target: run() passes it to n6.b when kind is 0 and to n6.c otherwise.
 */
package app.dispatch;

import com.inmobi.media.n6;

public final class TargetTask implements Runnable {
	public final n6 target;
	public final int kind;

	public TargetTask(n6 target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				n6.b(target);
			break;
			default:
				n6.c(target);
		}
	}
}
