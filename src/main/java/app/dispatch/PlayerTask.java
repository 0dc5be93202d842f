/*
 * Defers a call on a v9 target: run() passes it to v9.a when kind is 0 and to v9.b otherwise.
 */
package app.dispatch;

import com.inmobi.media.v9;

public final class PlayerTask implements Runnable {
	public final v9 target;
	public final int kind;

	public PlayerTask(v9 target, int kind) {
		this.kind = kind;
		this.target = target;
	}
	@Override
	public final void run() {
		switch (kind) {
			case 0:
				v9.a(target);
			break;
			default:
				v9.b(target);
		}
	}
}
