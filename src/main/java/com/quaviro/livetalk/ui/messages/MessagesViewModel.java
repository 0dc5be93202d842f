/*
 * Builds one LiveData of paged chat list items per ViewModel instance, from the DAO's data source
 * factory. Because it lives in the ViewModel, MessagesFragment keeps the same stream across
 * configuration changes.
 */
package com.quaviro.livetalk.ui.messages;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.quaviro.livetalk.db.ChatDao;
import com.quaviro.livetalk.db.FriendRepository;

public class MessagesViewModel extends AndroidViewModel {

    private LiveData<PagedList<ChatDao.ChatListItem>> friendsLastChats;
    private FriendRepository repository;

    public MessagesViewModel(@NonNull Application application) {
        super(application);
        repository = new FriendRepository(application.getApplicationContext());
        // Loads pages of 10 items and fetches more when the visible edge comes within 30 items of
        // the loaded range. Placeholders make the list report its full size, with null entries
        // until loaded, and MessagesAdapter skips those nulls.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(10)
                .setPrefetchDistance(30)
                .setEnablePlaceholders(true)
                .build();
        DataSource.Factory<Integer, ChatDao.ChatListItem> factory = repository.chatsDao.getAll();
        LivePagedListBuilder<Integer, ChatDao.ChatListItem> builder = new LivePagedListBuilder<Integer, ChatDao.ChatListItem>(factory, config);
        // The returned LiveData emits a fresh PagedList each time the factory's data source is
        // invalidated.
        friendsLastChats = builder.build();
    }

    public LiveData<PagedList<ChatDao.ChatListItem>> getFriendsLastChats() {
        return friendsLastChats;
    }
}
