/*
 * Routes a dialog button click to one of three static handlers chosen by kind, casting the stored
 * target to the type that handler expects: 0 a ChatFragment, 1 a HomeFragment, anything else a
 * JsResult.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.quaviro.livetalk.ui.chat.ChatFragment;
import com.quaviro.livetalk.ui.home.HomeFragment;
import com.inmobi.media.ub$j;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Kept untyped so one listener class serves all three handlers; a target that does not match
     * its kind fails with ClassCastException on click, not at construction.
     */
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ChatFragment.confirmBlockUser((ChatFragment) target, dialog, which);
                break;
            case 1:
                HomeFragment.confirmSuggestedUpdate((HomeFragment) target, dialog, which);
                break;
            default:
                ub$j.b((JsResult) target, dialog, which);
                break;
        }
    }
}
