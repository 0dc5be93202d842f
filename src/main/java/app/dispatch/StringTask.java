/*
 * Defers a call on an n6 target with one string, choosing among three: kind 0 calls n6.b, kind 1
 * calls n6.c, and any other kind calls n6.a.
 */
package app.dispatch;

import com.inmobi.media.n6;

public final class StringTask implements Runnable {
	public final n6 target;
	public final String value;
	public final int kind;

	public StringTask(n6 target, String value, int kind) {
		this.kind = kind;
		this.target = target;
		this.value = value;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				n6.b(target, value);
			break;
			case 1:
				n6.c(target, value);
			break;
			default:
				n6.a(target, value);
		}
	}
}
