/*
 * Defers one of two five-argument calls: kind 0 runs v8.a with a count, two ViewGroups and an r8,
 * and any other kind delivers an event through an EventHolder's listener field.
 */
package app.dispatch;

import payload.Payload;

import android.view.ViewGroup;

import com.inmobi.media.r8;
import com.inmobi.media.v8;

import events.EventHolder;
import events.EventRecord;
import events.EventTarget;

public final class ViewTransitionTask implements Runnable {
	public final Object host;
	public final int count;
	public final Object container;
	public final Object parent;
	public final int kind;
	public final Object listener;

	@Override
	public final void run() {
		switch (kind) {
			case 0 : v8.a((v8) this.host, this.count, (ViewGroup) this.container, (ViewGroup) this.parent, (r8) this.listener); break;
			// The fields carry other types on this path: host is the EventHolder, container the
			// EventTarget, parent the Details and listener the Payload.
			default : ((EventHolder) this.host).listener.onEvent((EventTarget) this.container, this.count, (EventRecord.Details) this.parent, (Payload) this.listener);
		}
	}

	/**
	 * Fixes kind 0, so run() takes the v8.a path with container and parent as ViewGroups and
	 * listener as an r8.
	 */
	public ViewTransitionTask(v8 host, int count, ViewGroup container, ViewGroup parent, r8 listener) {
		kind = 0;
		this.host = host;
		this.count = count;
		this.container = container;
		this.parent = parent;
		this.listener = listener;
	}
}
