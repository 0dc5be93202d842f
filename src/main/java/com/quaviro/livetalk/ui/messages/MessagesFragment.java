/*
 * Hosts the chat list. onCreate builds a MessagesAdapter and subscribes to MessagesViewModel's
 * paged list, and onCreateView inflates the layout and attaches the adapter. Each emitted list is
 * submitted to the adapter, and the fragment then shows either the list or an empty-state message.
 * Tapping a row opens ChatActivity with values read from that row's tags, and anonymous users get
 * a sign-in prompt as the empty text.
 */
package com.quaviro.livetalk.ui.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaviro.livetalk.HomeActivity;
import com.quaviro.livetalk.PreferenceUtils;
import com.quaviro.livetalk.ui.chat.ChatActivity;
import com.quaviro.livetalk.ui.history.CallHistoryFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.bradarex.apprtc.R;

public class MessagesFragment extends Fragment {

    private MessagesAdapter adapter;
    private RecyclerView recyclerView;
    private TextView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MessagesAdapter();
        adapter.setClickListener(view -> openChat(view));
        MessagesViewModel viewModel = ViewModelProviders.of(this).get(MessagesViewModel.class);
        // The fragment is the owner and the observer is added in onCreate, before the views exist.
        // LiveData delivers only once the owner is started, which comes after onCreateView, so
        // noDataView and recyclerView are set by the first callback.
        viewModel.getFriendsLastChats().observe(this, friendLastChats -> {
            adapter.submitList(friendLastChats);
            // size() counts placeholders too, so the list counts as empty only when the data
            // source holds no rows at all.
            boolean isEmpty = friendLastChats.size() == 0;
            // INVISIBLE rather than GONE keeps each view's space in the layout while it is hidden.
            noDataView.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
            recyclerView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messages_fragment, container, false);
        recyclerView = view.findViewById(R.id.historyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
        noDataView = view.findViewById(R.id.noTransactionsMessage);
        // The empty text is replaced only for anonymous sign-ins, and the cast below requires the
        // host activity to be a HomeActivity; any other host throws ClassCastException.
        if("anonymous".equals(PreferenceUtils.getIdentityProvider(getActivity()))){
            noDataView.setText("Once you login through Google or Facebook," + "\n" +
                    "You'll see your chat messages listed here");
            HomeActivity activity = ((HomeActivity) getActivity());
            activity.askToUpgradeLogin(activity,
                    "Once you login through Google or Facebook, You'll see your chat messages listed here");
        }
        return view;
    }

    /**
     * Called when the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clears the notifications posted under IDs 123 and 789 each time the list comes back into
        // view; cancelling an ID with nothing posted has no effect.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getContext());
        notificationManagerCompat.cancel(123);
        notificationManagerCompat.cancel(789);
    }

    private void openChat(View view) {
        // Reads back the tags written by MessagesAdapter.onBindViewHolder; the cast to int unboxes
        // an Integer and throws if the unread tag is null.
        String remoteId = (String) view.getTag(MessagesAdapter.VIEW_TAG_REMOTE_ID);
        String picture = (String) view.getTag(MessagesAdapter.VIEW_TAG_PICTURE);
        String name = (String) view.getTag(MessagesAdapter.VIEW_TAG_NAME);
        int unreadCount = (int) view.getTag(MessagesAdapter.VIEW_TAG_UNREAD);
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_REMOTE_ID, remoteId);
        intent.putExtra(ChatActivity.EXTRA_PICTURE, picture);
        intent.putExtra(ChatActivity.EXTRA_NAME, name);
        intent.putExtra(ChatActivity.EXTRA_UNREAD, unreadCount);
        startActivity(intent);
    }

    private AdView adView;

    private AdSize adSize;
    private static final int BANNER_LAYOUT_MARGIN_TOP = 10;


    private void initializeBannerAd(View rootView){
        FrameLayout adContainerView = rootView.findViewById(
                R.id.ad_view_container);


        // Create an AdView programmatically.
        adView = new AdView(getActivity());
        adSize = CallHistoryFragment.getAdSize(getActivity());
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); // Ad Unit Id

        // Include the AdView in the layout.
        adContainerView.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The margin is 10 scaled by the density held in CallHistoryFragment, for example
                // 20 pixels at density 2.0.
                int adHeight = (int) (BANNER_LAYOUT_MARGIN_TOP * CallHistoryFragment.density);
                setListBottomMargin(adHeight);
            }
        });
    }

    private void setListBottomMargin(int margin){
        // The cast requires the list's parent in messages_fragment to be a ConstraintLayout, and
        // setLayoutParams is called again so the new margin triggers a layout pass.
        ConstraintLayout.LayoutParams layoutParams =  (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.bottomMargin = margin;
        recyclerView.setLayoutParams(layoutParams);
    }
}
