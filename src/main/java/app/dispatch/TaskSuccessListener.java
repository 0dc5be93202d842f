/*
 * Receives a task's success result and forwards it by kind: kind 0 casts it to AppSetIdInfo for
 * x0_2.a, and any other kind casts it to Void for TfLiteHelper.onInitializationSucceeded.
 */
package app.dispatch;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.inmobi.media.x0_2;

import org.bradarex.apprtc.TfLiteHelper;

public final class TaskSuccessListener implements OnSuccessListener {
	public final int kind;

	public TaskSuccessListener(int kind) {
		this.kind = kind;
	}

	@Override
	public final void onSuccess(Object appSetIdInfo) {
		switch (kind) {
			case 0:
				x0_2.a((AppSetIdInfo) appSetIdInfo);
			break;
			default:
				TfLiteHelper.onInitializationSucceeded((Void) appSetIdInfo);
		}
	}
}
