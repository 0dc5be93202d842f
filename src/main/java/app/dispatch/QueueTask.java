/*
 * Defers a call on a q9 queue: run() passes it to q9.z when kind is 0 and to q9.D otherwise.
 */
package app.dispatch;

import com.inmobi.media.q9;

public final class QueueTask implements Runnable {
	public final q9 queue;
	public final int kind;

	public QueueTask(q9 queue, int kind) {
		this.kind = kind;
		this.queue = queue;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				q9.z(queue);
			break;
			default:
				q9.D(queue);
		}
	}
}
