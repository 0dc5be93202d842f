/*
 * Routes each touch to f8.a when kind is 0, else to ub$j.a, and returns that handler's boolean,
 * which tells the view whether the event was consumed.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.f8;
import com.inmobi.media.ub$j;

public final class TouchDispatcher implements View.OnTouchListener {
	public final int kind;
	public TouchDispatcher(int kind) {
		this.kind = kind;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (kind) {
			case 0: return f8.a(view, motionEvent);
			default: return ub$j.a(view, motionEvent);
		}
	}
}
