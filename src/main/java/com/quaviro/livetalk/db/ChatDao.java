/*
 * Room access for chat rows: writes that change one conversation or all of them, and paged reads
 * either for one conversation or for a per-friend summary list.
 */
package com.quaviro.livetalk.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface ChatDao {
    @Insert
    void insert(Chat chat);

    /**
     * Rows whose type is 2 are kept, and every other row for this id is deleted.
     */
    @Query("delete from chats where id = :remoteId and type != 2")
    void deleteByRemoteId(String remoteId);

    @Query("update chats set unread = 0 where id = :remoteId")
    void markAsRead(String remoteId);

    @Query("update chats set sending = :sending where time = :time and id = :remoteId")
    void updateSending(int sending, long time, String remoteId);

    @Query("select * from chats where id = :remoteId order by time desc")
    ChatDataSourceFactory getChatsByRemoteId(String remoteId);

    @Query("DELETE FROM chats")
    void deleteAll();

    /**
     * One row of getAll: a friend's details with the newest chat's time, message and unread value.
     */
    final class ChatListItem {
        public String id;

        public String name;

        public String picture;

        public long time;

        public String message;

        public int unread;
    }

    /**
     * Grouping by id with max(time) makes SQLite take message, type and unread from the newest
     * row, so chats at times 5 and 9 give time 9 and the message of the time-9 row. The inner join
     * drops friends with no chats, and friends with status 4 are left out.
     */
    @Query(value = "select friends.id as id, " +
            "friends.name as name, " +
            "friends.picture as picture, " +
            "chats_last.time_last as time, " +
            "chats_last.message as message, " +
            "chats_last.type as type, " +
            "chats_last.unread as unread, " +
            "friends.status as status " +
            "from friends " +
            "inner join (" +
            "select max(time) time_last,id,message,type,unread " +
            "from chats " +
            "group by id) chats_last on friends.id=chats_last.id " +
            "where friends.status!=4 " +
            "order by chats_last.time_last desc"
    )
    ChatListDataSourceFactory getAll();
}
