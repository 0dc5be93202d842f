/*
 * Builds a LiveData of paged call-history records from the repository's DAO once per view model,
 * so the observing fragment gets the same stream back after being recreated.
 */
package com.quaviro.livetalk.ui.history;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.quaviro.livetalk.db.CallHistory;
import com.quaviro.livetalk.db.FriendRepository;

public class CallHistoryViewModel extends AndroidViewModel {
    private FriendRepository repository;

    private LiveData<PagedList<CallHistory>> allCallHistory;

    public CallHistoryViewModel(Application application) {
        super(application);
        repository = new FriendRepository(application.getApplicationContext());
        // Records load in pages of 10, with more fetched when within 30 items of the loaded edge;
        // placeholders let the list report its full size, with null for rows not yet loaded.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(10)
                .setPrefetchDistance(30)
                .setEnablePlaceholders(true)
                .build();
        allCallHistory = new LivePagedListBuilder<>(repository.callHistoryDao.getAll(), config).build();
    }

    public LiveData<PagedList<CallHistory>> getAllCallHistory() { return allCallHistory; }
}
