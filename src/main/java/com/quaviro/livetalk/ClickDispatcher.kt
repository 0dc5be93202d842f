/*
 * Routes a view click to one fixed handler chosen by kind, casting target to the type that branch
 * expects. One instance is built per view and kind, so a target of the wrong type only fails with
 * ClassCastException when the click arrives.
 */
package com.quaviro.livetalk

import android.view.View
import com.quaviro.livetalk.ui.chat.ChatFragment
import com.quaviro.livetalk.ui.home.HomeFragment
import com.quaviro.livetalk.ui.requests.RequestsFragment
import com.inmobi.media.g8
import com.inmobi.media.u9

// Shared click listener; [kind] selects which target handles the click.
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Kinds 0 to 5 are listed, and every other value, negatives included, falls to the u9
        // branch.
        when (kind) {
            0 -> kotlin.run { LoginActivity.onFemaleClick(target as LoginActivity, v) }
            1 -> kotlin.run { ChatFragment.sendMessageOnClick(target as ChatFragment, v) }
            2 -> kotlin.run { HomeFragment.handleStartClick(target as HomeFragment, v) }
            3 -> kotlin.run {
                RequestsFragment.forwardCtaClick(target as RequestsFragment, v)
            }

            // This branch ignores the clicked view and only cancels the dialog held in target.
            4 -> kotlin.run { (target as com.facebook.internal.WebDialog).cancel() }
            5 -> kotlin.run { g8.a(target as g8, v) }
            else -> kotlin.run { u9.a(target as u9, v) }
        }
    }
}
