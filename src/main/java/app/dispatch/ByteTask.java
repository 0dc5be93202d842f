/*
 * Defers a call that carries one byte: run() hands target and value to n0_2$c.a when kind is 0,
 * otherwise to vd.a.
 */
package app.dispatch;

import com.inmobi.media.n0_2;
import com.inmobi.media.n0_2$c;
import com.inmobi.media.vd;

public final class ByteTask implements Runnable {
	public final byte value;
	/**
	 * Cast in run() to n0_2 or vd according to kind, so a mismatched pair throws
	 * ClassCastException there.
	 */
	public final Object target;
	public final int kind;

	public ByteTask(Object target, byte value, int kind) {
		this.kind = kind;
		this.target = target;
		this.value = value;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: n0_2$c.a((n0_2) target, value); break;
			default: vd.a((vd) target, value);
		}
	}
}
