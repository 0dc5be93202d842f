/*
 * Adapts a dialog button click to ub$j.a, passing the geolocation callback and origin captured at
 * construction together with the clicked dialog and button index.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.ub$j;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
	public final GeolocationPermissions.Callback callback;
	public final String origin;

	/**
	 * Origin comes first here, but ub$j.a receives the callback first.
	 */
	public PermissionClickListener(String origin, GeolocationPermissions.Callback callback) {
		this.callback = callback;
		this.origin = origin;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ub$j.a(callback, origin, dialog, which);
	}
}
