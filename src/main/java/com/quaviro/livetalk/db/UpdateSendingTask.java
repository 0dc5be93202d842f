package com.quaviro.livetalk.db;

/**
 * Runnable for the database write executor. Sets the sending state of the one message picked by
 * remote id and time.
 */
public final class UpdateSendingTask implements Runnable {
    public final FriendRepository repository;
    public final String id;
    public final long time;
    public final int sending;

    public UpdateSendingTask(FriendRepository repository, String id, long time, int sending) {
        this.repository = repository;
        this.id = id;
        this.time = time;
        this.sending = sending;
    }

    @Override
    public void run() {
        repository.chatsDao.updateSending(sending, time, id);
    }
}
