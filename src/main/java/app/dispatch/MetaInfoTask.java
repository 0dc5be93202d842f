/*
 * Defers a call on a q9 queue with an AdMetaInfo: run() passes both to q9.y when kind is 0 and to
 * q9.B otherwise.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.q9;

public final class MetaInfoTask implements Runnable {
	public final q9 queue;
	public final AdMetaInfo info;
	public final int kind;

	public MetaInfoTask(q9 queue, AdMetaInfo info, int kind) {
		this.kind = kind;
		this.queue = queue;
		this.info = info;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				q9.y(queue, info);
			break;
			default:
				q9.B(queue, info);
		}
	}
}
