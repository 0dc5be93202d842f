/*
 * Defers a call on a p1_2 controller: run() passes it to p1_2.f when kind is 0 and to p1_2.g for
 * every other value.
 */
package app.dispatch;

import com.inmobi.media.p1_2;

public final class ControllerAltTask implements Runnable {
	public final p1_2 controller;
	public final int kind;

	public ControllerAltTask(p1_2 controller, int kind) {
		this.kind = kind;
		this.controller = controller;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				p1_2.f(controller);
			break;
			default:
				p1_2.g(controller);
		}
	}
}
