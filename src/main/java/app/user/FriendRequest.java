/*
 * Holds a friend id and whether the request starts a new friendship; super loads the shared
 * session statics.
 */
package app.user;

import android.content.Context;

public final class FriendRequest extends UserSession {
    public final String friendId;
    public final boolean isNew;

    public FriendRequest(Context context, String friendId, boolean isNew) {
        super(context);
        this.friendId = friendId;
        this.isNew = isNew;
    }
}
