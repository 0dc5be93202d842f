/*
 * Exposes, as LiveData, a paged list of Friend records from friendsDao.getActiveFriends for
 * RequestsFragment. The list is built once in the constructor and kept across configuration
 * changes.
 */
package com.quaviro.livetalk.ui.requests;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.quaviro.livetalk.db.Friend;
import com.quaviro.livetalk.db.FriendRepository;

public class RequestsViewModel extends AndroidViewModel {

    private LiveData<PagedList<Friend>> friendRequests;
    private FriendRepository repository;

    public RequestsViewModel(@NonNull Application application) {
        super(application);
        repository = new FriendRepository(application.getApplicationContext());
        // Uses the same settings as the messages list: pages of 10, prefetching 30 items ahead,
        // and placeholders so the list reports its full size with nulls for rows not yet loaded.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(10)
                .setPrefetchDistance(30)
                .setEnablePlaceholders(true)
                .build();
        DataSource.Factory<Integer, Friend> factory = repository.friendsDao.getActiveFriends();
        LivePagedListBuilder<Integer, Friend> builder = new LivePagedListBuilder<Integer, Friend>(factory, config);
        // A new PagedList is emitted whenever the factory's data source is invalidated.
        friendRequests = builder.build();
    }

    public LiveData<PagedList<Friend>> getFriendRequests() {
        return friendRequests;
    }
}
