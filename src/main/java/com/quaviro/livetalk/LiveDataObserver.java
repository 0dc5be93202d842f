/*
 * LiveData observer that sends each new value to a handler chosen by type. Types 0 to 2 take an
 * Integer coin balance for HomeActivity, SkuFragment or ChatFragment. Any other type passes a
 * ConfirmationResult to SubmitConfirmationCodeFragment.b.
 */
package com.quaviro.livetalk;

import androidx.lifecycle.Observer;

import com.quaviro.livetalk.ui.billing.SkuFragment;
import com.quaviro.livetalk.ui.chat.ChatFragment;
import com.firebase.ui.auth.ui.phone.SubmitConfirmationCodeFragment;

import model.ConfirmationResult;

public final class LiveDataObserver implements Observer {
    public final int type;
    public final Object target;

    public LiveDataObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Both target and value are cast by type, so this observer must watch LiveData whose
        // values match its type.
        switch (type) {
            case 0:
                HomeActivity.forwardObserveCoinBalance((HomeActivity) target, (Integer) value);
                return;
            case 1:
                SkuFragment.updateCoinBalance((SkuFragment) target, (Integer) value);
                return;
            case 2:
                ChatFragment.updateCoinBalance((ChatFragment) target, (Integer) value);
                return;
            default:
                SubmitConfirmationCodeFragment.b((SubmitConfirmationCodeFragment) target, (ConfirmationResult) value);
        }
    }
}
