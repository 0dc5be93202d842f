/*
 * Forwards each tap to HomeFragment.handleCancelClick with the bound fragment and the tapped view.
 */
package com.quaviro.livetalk;

import android.view.View;

import com.quaviro.livetalk.ui.home.HomeFragment;

/**
 * HomeFragment's Cancel button: every kind stops matching through HomeFragment.handleCancelClick.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * onClick passes on only the fragment and the view, so kind does not change what a click does.
     */
    public final int kind;
    public final HomeFragment fragment;

    public ViewClickDispatcher(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment.handleCancelClick(fragment, view);
    }
}
