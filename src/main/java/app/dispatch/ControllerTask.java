/*
 * Defers a call on a p1_2 controller: run() passes it to p1_2.d when kind is 0 and to p1_2.e for
 * every other value.
 */
package app.dispatch;

import com.inmobi.media.p1_2;

public final class ControllerTask implements Runnable {
	public final p1_2 controller;
	public final int kind;

	public ControllerTask(p1_2 controller, int kind) {
		this.kind = kind;
		this.controller = controller;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				p1_2.d(controller);
			break;
			default:
				p1_2.e(controller);
		}
	}
}
