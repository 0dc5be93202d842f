/*
 * Adapts Android's layout-change callback to ChatFragment.onLayoutChanged, passing the fragment,
 * the view and all eight new and old bounds unchanged; kind selects a branch, and every kind value
 * reaches that same static method.
 */
package app.callbacks;

import android.view.View;

import com.quaviro.livetalk.ui.chat.ChatFragment;

public final class ChatLayoutListener implements View.OnLayoutChangeListener {
    /**
     * Branch selector fixed at construction; any value other than 0 takes the default branch.
     */
    public final int kind;
    public final ChatFragment fragment;

    public ChatLayoutListener(ChatFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                ChatFragment.onLayoutChanged(fragment, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            default:
                ChatFragment.onLayoutChanged(fragment, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
        }
    }
}
