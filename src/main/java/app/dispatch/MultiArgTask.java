/*
 * Holds four untyped arguments and a kind, and on run() casts them to the parameter types of one
 * of three static calls and invokes it in argument order.
 */
package app.dispatch;

import android.content.Context;

import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.e_2;
import com.inmobi.media.l5;
import com.inmobi.media.se;
import com.inmobi.media.te;
import com.ironsource.adapters.inmobi.InMobiAdapter;
import com.ironsource.adapters.inmobi.InMobiInitListener;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class MultiArgTask implements Runnable {
	public final Object arg0;
	public final Object arg1;
	public final Object arg2;
	public final Object arg3;
	/**
	 * 0 selects se.b, 1 selects InMobiAdapter.a, and any other value selects LevelPlayNativeAd.f;
	 * stored values that do not match the chosen call fail with ClassCastException in run().
	 */
	public final int kind;


	public MultiArgTask(Object arg0, Object arg1, Object arg2, Object arg3, int kind) {
		this.kind = kind;
		this.arg0 = arg0;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0 : se.b((e_2) this.arg0, (AdConfig) this.arg1, (te) this.arg2, (l5) this.arg3); break;
			// Here arg0 must be a Context and arg1 a String, with the adapter third and its init
			// listener fourth.
			case 1 : InMobiAdapter.a((Context) this.arg0, (String) this.arg1, (InMobiAdapter) this.arg2, (InMobiInitListener) this.arg3); break;
			default : LevelPlayNativeAd.f((LevelPlayNativeAd) this.arg0, (AdapterNativeAdData) this.arg1, (AdapterNativeAdViewBinder) this.arg2, (AdInfo) this.arg3);
		}
	}
}
