/*
 * Bundles a target, a flag and two more arguments into a Runnable whose run() picks one of three
 * static calls by kind and casts each stored Object to the types that call needs.
 */
package app.dispatch;

import com.inmobi.media.l5;
import com.inmobi.media.m2_2;
import com.inmobi.media.s9;
import com.inmobi.media.t9;
import com.inmobi.media.v9;
import com.inmobi.media.z1_2;

public final class FlagTask implements Runnable {
	public final Object target;
	public final Object second;
	public final boolean flag;
	public final Object third;
	public final int kind;

	/**
	 * Always fixes kind 0, the m2_2.b path, so second is a String and third a z1_2.
	 */
	public FlagTask(l5 target, String second, boolean flag, z1_2 third) {
		kind = 0;
		this.target = target;
		this.second = second;
		this.flag = flag;
		this.third = third;
	}

	/**
	 * Kind 1 expects a t9 target with an s9 and a v9; any other kind expects an r_2 target and two
	 * Strings.
	 */
	public FlagTask(Object target, boolean flag, Object second, Object third, int kind) {
		this.kind = kind;
		this.target = target;
		this.flag = flag;
		this.second = second;
		this.third = third;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0 : m2_2.b((l5) target, (String) second, flag, (z1_2) third); break;
			case 1 : s9.a((t9) this.target, this.flag, (s9) this.second, (v9) this.third); break;
			default : com.ironsource.sdk.controller.v_2.r_2.b((com.ironsource.sdk.controller.v_2.r_2) this.target, this.flag, (String) this.second, (String) this.third);
		}
	}
}
