/*
 * Turns a Facebook Graph "me" response into the current Profile and offers a factory for shared
 * flows. The factory checks the replay and buffer settings and builds a w0_2. It also holds named
 * marker objects that state machines such as ResumableResult compare by identity.
 */
package app.flow

import android.net.Uri
import com.facebook.Profile
import com.facebook.internal.Utility
import com.facebook.FacebookException
import org.json.JSONObject
import p.e_2
import kotlinx.coroutines.channels.BufferOverflow
import w3.w0_2

class FlowSupport : Utility.GraphMeRequestWithCacheCallback {
    override fun onSuccess(response: JSONObject?) {
        // A null response ends the callback without changing the current profile.
        val userId = response?.optString("id") ?: return
        val firstName = response.optString("first_name")
        val middleName = response.optString("middle_name")
        val lastName = response.optString("last_name")
        val name = response.optString("name")
        val link = response.optString("link")
        // Passing null as the fallback makes a missing picture key give null, so the picture Uri
        // stays null.
        val pictureUrl = response.optString("profile_picture", null)
        val profile = Profile(
            userId,
            firstName,
            middleName,
            lastName,
            name,
            if (link != null) Uri.parse(link) else null,
            if (pictureUrl != null) Uri.parse(pictureUrl) else null
        )
        // Replaces the process-wide current profile with the parsed one.
        Profile.setCurrentProfile(profile)
    }

    override fun onFailure(error: FacebookException?) {
        "Got unexpected exception: $error"
    }

    companion object {
        /**
         * Defaults give a flow with no replay, no extra buffer and suspending emitters.
         */
        @JvmStatic
        fun <T> createSharedFlow(
            replay: Int = 0,
            extraBufferCapacity: Int = 0,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): w0_2<T> {
            require(replay >= 0) { "replay cannot be negative, but was $replay" }
            require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
            // Dropping on overflow needs some buffer to drop from, so a non-SUSPEND strategy
            // requires replay or extra capacity.
            require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflow.SUSPEND) {
                "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
            }
            val bufferSize = replay + extraBufferCapacity
            // The sum can overflow, for example Int.MAX_VALUE + 1 wraps negative. It is then
            // clamped to Int.MAX_VALUE.
            val normalizedBufferSize = if (bufferSize < 0) Int.MAX_VALUE else bufferSize
            return w0_2(replay, normalizedBufferSize, onBufferOverflow)
        }

        /**
         * Each marker is compared by reference, so only these instances match.
         */
        @JvmField
        val REGISTERED: e_2 = e_2("STATE_REG")
        @JvmField
        val COMPLETED: e_2 = e_2("STATE_COMPLETED")
        @JvmField
        val CANCELLED: e_2 = e_2("STATE_CANCELLED")
        @JvmField
        val RESUME_TOKEN: e_2 = e_2("RESUME_TOKEN")
        @JvmField
        val NO_VALUE: e_2 = e_2("NO_VALUE")
        @JvmField
        val NULL_VALUE: e_2 = e_2("NULL")
        @JvmField
        val UNINITIALIZED: e_2 = e_2("UNINITIALIZED")
    }
}
