/*
 * Supplies the chat screen's two data streams for one contact id: a paged LiveData of that
 * contact's Chat rows and a LiveData of their friend status. Both are built once from a
 * FriendRepository in the constructor. Because the constructor needs the id, the nested factory
 * carries the application and id into create, and ViewModelProviders keeps the instance across
 * configuration changes.
 */
package com.quaviro.livetalk.ui.chat;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.quaviro.livetalk.db.Chat;
import com.quaviro.livetalk.db.FriendRepository;

public class ChatViewModel extends AndroidViewModel {

    private FriendRepository repository;
    private LiveData<PagedList<Chat>> allChats;
    private LiveData<Integer> friendStatus;

    public ChatViewModel(@NonNull Application application, String remoteId) {
        super(application);
        repository = new FriendRepository(application.getApplicationContext());
        // Loads pages of 10 rows and fetches more when within 30 rows of the loaded edge. With
        // placeholders off, the list holds only loaded rows, so getLoadedCount equals its size.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(10)
                .setPrefetchDistance(30)
                .setEnablePlaceholders(false)
                .build();

        allChats = new LivePagedListBuilder<Integer, Chat>(repository.chatsDao.getChatsByRemoteId(remoteId), config).build();
        friendStatus = repository.friendsDao.observeStatus(remoteId);
    }

    public LiveData<PagedList<Chat>> getAllChats() {
        return allChats;
    }

    public LiveData<Integer> getFriendStatus() {
        return friendStatus;
    }

    public static class ChatViewModelFactory implements ViewModelProvider.Factory {
        private Application mApplication;
        private String mParam;

        public ChatViewModelFactory(Application application, String param) {
            mApplication = application;
            mParam = param;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a ChatViewModel, so this factory is meant only
            // for that class.
            return (T) new ChatViewModel(mApplication, mParam);
        }
    }
}
