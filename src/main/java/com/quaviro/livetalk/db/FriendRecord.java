package com.quaviro.livetalk.db;

import com.google.firebase.database.IgnoreExtraProperties;

// Field names are the keys of the friend record in Firebase
@IgnoreExtraProperties
public final class FriendRecord {
    public String n;
    public String p;
    /**
     * Boxed so that a record without an s key maps to null.
     */
    public Long s;

    public FriendRecord(String name, String picture, int status) {
        this.n = name;
        this.p = picture;
        this.s = (long) status;
    }

    /**
     * A no-arg constructor is needed for DataSnapshot.getValue to build instances.
     */
    public FriendRecord() {
    }
}
