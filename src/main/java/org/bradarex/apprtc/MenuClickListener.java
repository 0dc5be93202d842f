/*
 * Routes a view click to a static handler chosen by the kind given at construction: kinds 0 and 1
 * cast the target to TextMsgDialog, and every other kind casts it to CallFragment. A caller
 * pairing a kind with the wrong target type gets a ClassCastException only when the click happens.
 */
package org.bradarex.apprtc;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final View.OnCreateContextMenuListener target;

    public MenuClickListener(View.OnCreateContextMenuListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0: TextMsgDialog.onConfirmClicked((TextMsgDialog)this.target, view); break;
            case 1: TextMsgDialog.onConfirmAreaClicked((TextMsgDialog)this.target, view); break;
            default: CallFragment.onChatButtonClicked((CallFragment)this.target, view); break;
        }
    }
}
