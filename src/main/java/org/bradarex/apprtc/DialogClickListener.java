/*
 * Routes a view click to a static handler picked by the integer kind fixed at construction: kinds
 * 0 and 1 expect a TextMsgDialog target, and any other kind expects a CallEndAlert, so a
 * mismatched pair throws ClassCastException on click.
 */
package org.bradarex.apprtc;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0: TextMsgDialog.onSendClicked((TextMsgDialog)this.target, view); break;
            case 1: TextMsgDialog.onOutsideClicked((TextMsgDialog)this.target, view); break;
            default: CallEndAlert.handleReportClick((CallEndAlert)this.target, view); break;
        }
    }
}
