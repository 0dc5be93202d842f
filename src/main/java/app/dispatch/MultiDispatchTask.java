/*
 * Turns one of thirty static calls, each taking two arguments, into a Runnable so it can be queued
 * or posted and run later. The constructor only stores kind, receiver and argument; run() switches
 * on kind, casts both stored values to the types that branch expects and makes the call. Kinds 0
 * through 28 each name one call, and any other value reaches VisionRenderer.releaseRenderer.
 */
package app.dispatch;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.inmobi.media.x6;
import com.ironsource.adapters.mintegral.MintegralAdapter;
import com.ironsource.bg;
import com.ironsource.co;
import com.ironsource.di;
import com.ironsource.ei;
import com.ironsource.eo;
import com.ironsource.hi;
import com.ironsource.ii;
import com.ironsource.io_2;
import com.ironsource.iq;
import com.ironsource.jr;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.mi;
import com.ironsource.po;
import com.ironsource.q6;
import com.ironsource.qo;
import com.ironsource.rg;
import com.ironsource.s6;
import com.ironsource.si;
import com.ironsource.ti;
import com.ironsource.ug;
import com.ironsource.vq;
import com.ironsource.wi;
import com.ironsource.wl;
import com.ironsource.xm;
import com.ironsource.zf;
import com.ironsource.zm;
import com.mbridge.msdk.out.MBBannerView;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.bradarex.apprtc.ads.TbMobileAds;
import org.webrtc.EglRenderer;
import org.webrtc.NsfwRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VisionRenderer;

public final class MultiDispatchTask implements Runnable {
	public final Object receiver;
	public final Object argument;
	// selects which call run() makes with receiver and argument
	public final int kind;
	/**
	 * Nothing is checked here; a receiver or argument of the wrong type for the chosen kind
	 * surfaces only when run() casts it, as a ClassCastException on whatever thread runs the task.
	 */
	public MultiDispatchTask(int kind, Object receiver, Object argument) {
		this.kind = kind;
		this.receiver = receiver;
		this.argument = argument;
	}

	@Override
	public final void run() {
		// For example kind 9 casts receiver to mi and argument to String and calls mi.l(receiver,
		// argument).
		switch (kind) {
			// Receiver is a Map and argument a String here, so receiver is not always the object a
			// method belongs to.
			case 0 : x6.a((Map) this.receiver, (String) this.argument); break;
			case 1 : MintegralAdapter.b((MBBannerView) this.receiver, (MintegralAdapter) this.argument); break;
			case 2 : bg.b((bg) this.receiver, (IronSourceError) this.argument); break;
			case 3 : di.k((di) this.receiver, (LevelPlayAdError) this.argument); break;
			case 4 : di.r((di) this.receiver, (LevelPlayAdInfo) this.argument); break;
			case 5 : hi.n((hi) this.receiver, (ii) this.argument); break;
			case 6 : iq.c((iq) this.receiver, (TestSuiteActivity) this.argument); break;
			case 7 : jr.d((jr) this.receiver, (wl) this.argument); break;
			case 8 : mi.i((mi) this.receiver, (LevelPlayAdError) this.argument); break;
			case 9 : mi.l((mi) this.receiver, (String) this.argument); break;
			// Argument order is swapped for this kind: the argument, a co, goes first and the
			// receiver, an io_2, second.
			case 10 : po.j((co) this.argument, (io_2) this.receiver); break;
			case 11 : q6.c((q6) this.receiver, (IronSourceError) this.argument); break;
			case 12 : qo.b((io_2) this.receiver, (IronSourceError) this.argument); break;
			case 13 : s6.c((s6) this.receiver, (IronSourceError) this.argument); break;
			// Kinds 14 and 16 store a listener as receiver and pass it first to si.b or ug.c.
			case 14 : si.b((LevelPlayInitListener) this.receiver, (ei) this.argument); break;
			case 15 : ti.c((ti) this.receiver, (Runnable) this.argument); break;
			case 16 : ug.c((InitListener) this.receiver, (eo) this.argument); break;
			case 17 : vq.b((vq) this.receiver, (String) this.argument); break;
			case 18 : wi.a((wi) this.receiver, (String) this.argument); break;
			case 19 : xm.b((xm) this.receiver, (rg) this.argument); break;
			case 20 : zf.c((zf) this.receiver, (rg) this.argument); break;
			case 21 : zm.b((zm) this.receiver, (IronSourceError) this.argument); break;
			case 22 : CommonInitAwaitingGetHeaderBiddingToken.b((CommonInitAwaitingGetHeaderBiddingToken) this.receiver, (String) this.argument); break;
			case 23 : BiddingBaseManager.c((BiddingBaseManager) this.receiver, (BiddingSignals) this.argument); break;
			case 24 : ShowOperationState.a((ShowOperationState) this.receiver, (UnityAds.UnityAdsShowCompletionState) this.argument); break;
			// Receiver must be a boxed Integer here; an int passed to the constructor is
			// autoboxed.
			case 25 : Store.a((Integer) this.receiver, (String) this.argument); break;
			case 26 : TbMobileAds.initializeMobileAdsWithCallback((Context) this.receiver, (OnInitializationCompleteListener) this.argument); break;
			case 27 : EglRenderer.g((EglRenderer) this.receiver, (Looper) this.argument); break;
			case 28 : NsfwRenderer.renderFrame((NsfwRenderer) this.receiver, (VideoFrame) this.argument); break;
			// Every kind outside 0 to 28, negative values included, ends here, so receiver must be
			// a VisionRenderer and argument a CountDownLatch.
			default : VisionRenderer.releaseRenderer((VisionRenderer) this.receiver, (CountDownLatch) this.argument);
		}
	}
}
