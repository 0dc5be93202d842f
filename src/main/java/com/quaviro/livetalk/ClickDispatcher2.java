/*
 * Routes a click to one of five handlers, picked by the integer kind given with the target object.
 * Kind 0 treats the target as a LoginActivity, records "male" as the gender and replaces the task
 * with HomeActivity. Kinds 1 to 3 pass the target and the view to static handlers on fragment
 * classes, and any other kind passes them to q2_2.a.
 */
package com.quaviro.livetalk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quaviro.livetalk.ui.billing.SkuFragment;
import com.quaviro.livetalk.ui.home.HomeFragment;
import com.firebase.ui.auth.ui.phone.CheckPhoneNumberFragment;
import com.inmobi.media.q2_2;

public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick, and the target must have the type that branch casts to, or
     * the click fails with a ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        switch(this.kind) {
        case 0:
            LoginActivity activity = (LoginActivity)this.target;
            activity.findViewById(R.id.male_button).setSelected(true);
            Context applicationContext = activity.getApplicationContext();
            PreferenceUtils.gender = "male";
            // The gender is kept both in the static field, for readers in the same process, and in
            // preferences, so it survives a restart.
            PreferenceUtils.getPrefs(applicationContext.getApplicationContext()).edit().putString("GENDER", "male").apply();
            // NEW_TASK together with CLEAR_TASK removes the login screens, so Back from
            // HomeActivity does not return to them.
            activity.startActivity((new Intent(activity, HomeActivity.class)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.finish();
            return;
        case 1:
            SkuFragment.handlePurchaseClick((SkuFragment)this.target, view);
            return;
        case 2:
            HomeFragment.handleCancelClick((HomeFragment)this.target, view);
            return;
        case 3:
            CheckPhoneNumberFragment.a((CheckPhoneNumberFragment)this.target, view);
            return;
        default:
            q2_2.a((q2_2)this.target, view);
        }
    }
}
