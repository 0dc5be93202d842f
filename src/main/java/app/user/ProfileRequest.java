package app.user;

import android.content.Context;

/**
 * Carries a display name. Constructing it ensures the session statics are loaded.
 */
public final class ProfileRequest extends UserSession {
    public final String displayName;

    public ProfileRequest(Context context, String displayName) {
        super(context);
        this.displayName = displayName;
    }
}
