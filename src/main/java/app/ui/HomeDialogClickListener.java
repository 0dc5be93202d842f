/*
 * Routes a dialog button click to a HomeFragment static handler chosen at construction: kind 0
 * goes to confirmGoLiveAlert, any other kind to dismissUpdateAndConnect, each receiving the
 * fragment, dialog and button index.
 */
package app.ui;

import android.content.DialogInterface;

import com.quaviro.livetalk.ui.home.HomeFragment;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {

	public final int kind;

	public final HomeFragment fragment;

	public HomeDialogClickListener(HomeFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.kind){
			case 0 : HomeFragment.confirmGoLiveAlert(fragment, dialog, which); break;
			default: HomeFragment.dismissUpdateAndConnect(fragment, dialog, which); break;
		}
	}
}
