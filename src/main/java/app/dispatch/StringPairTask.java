/*
 * Defers a call on an n6 target with two strings: run() forwards them in order to n6.d when kind
 * is 0 and to n6.a for any other kind.
 */
package app.dispatch;

import com.inmobi.media.n6;

public final class StringPairTask implements Runnable {
	public final n6 target;
	public final String arg0;
	public final String arg1;
	public final int kind;

	public StringPairTask(n6 target, String arg0, String arg1, int kind) {
		this.kind = kind;
		this.target = target;
		this.arg0 = arg0;
		this.arg1 = arg1;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				n6.d(target, arg0, arg1);
			break;
			default:
				n6.a(target, arg0, arg1);
			break;
		}
	}
}
