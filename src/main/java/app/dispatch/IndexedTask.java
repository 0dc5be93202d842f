/*
 * Defers a call that carries an int: kind 0 goes to k6.a, kind 1 to m_2.b, and any other kind to
 * AnrTracker.runCheck.
 */
package app.dispatch;

import com.inmobi.media.k6;
import com.inmobi.media.m1;

import org.bradarex.apprtc.AnrTracker;

public final class IndexedTask implements Runnable {
	public final int value;
	public final Object target;
	public final int kind;

	public IndexedTask(Object target, int value, int kind) {
		this.kind = kind;
		this.target = target;
		this.value = value;
	}

	/**
	 * Fixes kind 1, and m_2.b then receives the int first and the target second.
	 */
	public IndexedTask(int value, m1 target) {
		kind = 1;
		this.value = value;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: k6.a((k6) target, value); break;
			case 1: com.inmobi.media.m_2.b(value, (m1) target); break;
			default: AnrTracker.runCheck((AnrTracker) target, value);
		}
	}
}
