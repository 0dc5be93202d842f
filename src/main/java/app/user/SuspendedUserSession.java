package app.user;

import android.content.Context;

/**
 * Calling super loads the shared session statics. This class also carries the friends feature flag
 * and a default suspension message.
 */
public final class SuspendedUserSession extends UserSession {

    public final Context context;
    public final boolean friendsFeatureEnabled;
    public String suspensionMessage = "Your account has been suspended. Please try after some time.";

    public SuspendedUserSession(Context context, boolean friendsFeatureEnabled) {
        super(context);
        this.context = context;
        this.friendsFeatureEnabled = friendsFeatureEnabled;
    }
}
