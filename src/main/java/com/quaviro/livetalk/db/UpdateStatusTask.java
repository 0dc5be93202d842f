/*
 * Runnable that FriendRepository queues on the database write executor to set a status for one
 * user id; setCallStatus passes kind 0 and setFriendStatus passes kind 1.
 */
package com.quaviro.livetalk.db;

public final class UpdateStatusTask implements Runnable {
    public final int kind;
    public final FriendRepository repository;
    public final String userId;
    public final int status;

    public UpdateStatusTask(FriendRepository repository, String id, int status, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.userId = id;
        this.status = status;
    }

    @Override
    public void run() {
        // kind 0 updates the call history, any other kind the friends table
        switch (kind) {
            case 0:
                // callHistoryDao receives the same status and id order that
                // friendsDao.updateStatus takes.
                repository.callHistoryDao.updateStatus(status, userId);
                break;
            default:
                repository.friendsDao.updateStatus(status, userId);
                break;
        }
    }
}
