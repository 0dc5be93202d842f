/*
 * Shows the user's call history as a paged list fed by a view model's LiveData, with an
 * empty-state message and an adaptive banner ad. Taps on a row's action button arrive through the
 * adapter's shared listener, and the button's label decides the response. That response is a
 * notice for sent, disabled or blocked states, opening a chat, or running a friend-request or
 * accept task in the background. Sending a request goes through a coin-payment dialog and first
 * writes an interim status to the repository, so the row's label changes while the task runs. The
 * hosting activity is cast to HomeActivity, so it must be one.
 */
package com.quaviro.livetalk.ui.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.FriendActionTask;

import com.quaviro.livetalk.CoinBalanceDialog;
import com.quaviro.livetalk.HomeActivity;
import com.quaviro.livetalk.PreferenceUtils;
import com.quaviro.livetalk.db.CallHistory;
import com.quaviro.livetalk.db.FriendRepository;
import com.quaviro.livetalk.ui.chat.ChatActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import org.bradarex.apprtc.R;

public class CallHistoryFragment extends Fragment {

    private CallHistoryAdapter adapter;
    private RecyclerView recyclerView;
    private TextView noDataView;

    /**
     * Set while the coin dialog is open and cleared in the dialog's callback, so repeated taps on
     * "ADD FRIEND" cannot open a second dialog.
     */
    private boolean showingPremiumFeatureDialog;
    /**
     * Given in dp and multiplied by the screen density when applied as a pixel margin.
     */
    private static final int BANNER_LAYOUT_MARGIN_TOP = 10;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private View rootView;
    /**
     * Written by getAdSize as a side effect and read later when the ad loads; it stays 0 until
     * getAdSize has run.
     */
    public static float density;

    private AdView adView;
    private AdSize adSize;

    public static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        density = outMetrics.density;

        float widthPixels = outMetrics.widthPixels;

        // Converts the width from pixels to dp, the unit the adaptive size call expects; for
        // example, 1080 pixels at density 2.625 gives 411.43, which truncates to 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Use a convenience method on the ad size to get an anchored adaptive
        // ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    private void initializeBannerAd(View rootView) {
        FrameLayout adContainerView = rootView.findViewById(R.id.ad_view_container);

        // The ad view is built in code and added to the container, so the inflated layout must
        // contain ad_view_container.
        adView = new AdView(getActivity());
        adSize = getAdSize(getActivity());
        adView.setAdSize(adSize);
        adView.setAdUnitId(AD_UNIT_ID);

        adContainerView.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The margin is applied only after a load succeeds: 10 dp at density 2.625 gives
                // (int) 26.25 = 26 pixels, and with no loaded ad the list keeps its original
                // margin.
                super.onAdLoaded();
                //if loaded successfully, add a bottom margin to the recyclerView
                setListBottomMargin((int) (BANNER_LAYOUT_MARGIN_TOP * density));
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //initialize the adapter
        adapter = new CallHistoryAdapter();
        // One listener serves every row, and it is set before any list is submitted, so each bound
        // row receives it.
        adapter.setOnClickListener(view -> {
            onClickCta(view);
        });

        // Get a new or existing ViewModel from the ViewModelProvider.
        CallHistoryViewModel callHistoryViewModel = ViewModelProviders.of(this).get(CallHistoryViewModel.class);
        // Add an observer on the LiveData returned by getAllCallHistory.
        // The onChanged() method fires when the observed data changes and the fragment is
        // in the foreground.
        callHistoryViewModel.getAllCallHistory().observe(this, (PagedList<CallHistory> callHistory) -> {
            // The observer follows the fragment's lifecycle, and LiveData delivers only once the
            // fragment is started, which is after onCreateView has set noDataView and
            // recyclerView. With placeholders on, size() counts the whole result set, so the empty
            // check covers all records and not just the loaded page.
            adapter.submitList(callHistory);
            boolean isEmpty = (callHistory.size() == 0);
            // INVISIBLE rather than GONE keeps each view's space in the layout when it is hidden.
            noDataView.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
            recyclerView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        });
    }

    @SuppressLint("SetTextI18n")
    private void onClickCta(View ctaView)
    {
        // The action is chosen from the label the button shows now, read through the button the
        // adapter stored under its own tag.
        String status = ((Button) ctaView.getTag(CallHistoryAdapter.VIEW_TAG_CTA)).getText().toString();

        // These three states only explain why no action is possible and then stop.
        if (CallHistoryAdapter.STATUS_REQ_SENT.equals(status)) {
            this.showSnackbar("You have already sent the request", Snackbar.LENGTH_SHORT);
            return;
        }else if (CallHistoryAdapter.STATUS_FEATURE_DISABLED.equals(status)) {
            this.showSnackbar("User has disabled friend requests", Snackbar.LENGTH_SHORT);
            return;
        }else if (CallHistoryAdapter.STATUS_BLOCKED.equals(status)) {
            this.showSnackbar("You have blocked this user", Snackbar.LENGTH_SHORT);
            return;
        }

        // These values were set on the button by the adapter when the row was bound.
        String name = (String) ctaView.getTag(CallHistoryAdapter.VIEW_TAG_NAME);
        String remoteId = (String) ctaView.getTag(CallHistoryAdapter.VIEW_TAG_ID);
        String imageName = (String) ctaView.getTag(CallHistoryAdapter.VIEW_TAG_PICTURE);

        if (CallHistoryAdapter.STATUS_MESSAGE.equals(status)) {
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra(ChatActivity.EXTRA_REMOTE_ID, remoteId);
            intent.putExtra(ChatActivity.EXTRA_PICTURE, imageName);
            intent.putExtra(ChatActivity.EXTRA_NAME, name);
            intent.putExtra(ChatActivity.EXTRA_UNREAD, 1);
            startActivity(intent);
            return;
        }

        // A label not matched below, such as "SENDING" or "ACCEPTING", reaches the end of the
        // method with no action taken.
        FriendRepository repository = new FriendRepository(getContext());
        if (CallHistoryAdapter.STATUS_SEND_REQ.equals(status)) {
            if (showingPremiumFeatureDialog) return;

            HomeActivity homeActivity = (HomeActivity) getActivity();
            CoinBalanceDialog requestDialog = new CoinBalanceDialog(homeActivity,
                            homeActivity.coinBalance, homeActivity.priceFriendReq
                            , choice -> {
                        showingPremiumFeatureDialog = false;
                        // Choices 0 and 3 both go ahead. With 0, coins are spent only after a
                        // successful send; with 3, a failure credits the price back. Choice 4 only
                        // reports failure, and any other choice just closes the dialog.
                        if (choice == 0 || choice == 3) {
                            // 5: sending
                            repository.setCallStatus(5, remoteId);
                            // Status 5 was stored just before this, so the row's label becomes
                            // "SENDING" and further taps on it do nothing while the task runs.
                            FriendActionTask task = new FriendActionTask(getContext(), remoteId,
                                         name, imageName, 0,
                                            new FriendActionTask.ResultListener() {
                                                @Override
                                                public void onResult(int statusCode) {
                                                    // Code 0 means the request was sent and 1 means it
                                                    // was not; any other code shows no message.
                                                    if (statusCode == 0) {
                                                        if (choice == 0)
                                                            repository.spendCoins(homeActivity.priceFriendReq);
                                                        showSnackbar("Friend request sent.", Snackbar.LENGTH_LONG);

                                                    }else if (statusCode == 1) {
                                                        if (choice == 3) {
                                                            repository.addCoins(homeActivity.priceFriendReq, null);
                                                            showSnackbar("could not send friend request." +
                                                                    " we have credited coins to your account," +
                                                                    " you can try again later.", Snackbar.LENGTH_LONG);
                                                        }else {
                                                            showSnackbar("something went wrong, could not " +
                                                                    "send friend request, please try again.", Snackbar.LENGTH_LONG);
                                                        }
                                                    }
                                                }
                                            });
                            task.execute();
                        }else if (choice == 4) {
                            showSnackbar("Task was not completed successfully, please try again.", Snackbar.LENGTH_LONG);
                        }
                    });
            requestDialog.showCoinPrompt();
            // The flag is set once the prompt is shown, and the dialog callback clears it when the
            // user makes a choice.
            showingPremiumFeatureDialog = true;
            return;
        }

        if (CallHistoryAdapter.STATUS_REQ_RECEIVED.equals(status)) {
            // 6: accepting
            repository.setCallStatus(6, remoteId);
            // Status 6 was stored above, so the row shows "ACCEPTING"; the task gets no result
            // listener, so no message follows whether it succeeds or fails.
            FriendActionTask task = new FriendActionTask(getContext(), remoteId,
                            name, imageName, 2, null);
            task.execute();
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The inflated layout must contain list and no_data_view, which are looked up below.
        rootView = inflater.inflate(R.layout.activity_call_history_list, container, false);

        this.recyclerView = rootView.findViewById(R.id.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter was already created in onCreate, so rows can be bound as soon as data
        // arrives.
        recyclerView.setAdapter(adapter);

        //this is the text view to show when there are no records
        noDataView = rootView.findViewById(R.id.no_data_view);

        //show login upgrade dialog if user logged in as 'anonymous'
        String provider = PreferenceUtils.getIdentityProvider(getActivity());
        // For an anonymous sign-in, the empty-state text explains why no history is listed, and
        // the host activity prompts the user to upgrade the login.
        if ("anonymous".equals(provider)) {
            noDataView.setText("Once you login through Google or Facebook,\nYou'll see your call history listed here");
            //pop up the login upgrade message
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.askToUpgradeLogin(homeActivity,
                    "Once you login through Google or Facebook, You'll see your call history listed here");
        }

        return rootView;
    }

    private void setListBottomMargin(int bottomMargin) {

        // The cast requires the list's parent to be a ConstraintLayout; setting the params back
        // makes the view lay out again with the new margin.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                                            recyclerView.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        recyclerView.setLayoutParams(layoutParams);
    }

    private void showSnackbar(String msg, int length) {
        Activity activity  = getActivity();
        // Callbacks such as the friend task's result can arrive after the fragment has left its
        // activity, and in that case no message is shown.
        if (activity == null) return;

        // The snackbar is anchored to the activity's content view rather than to this fragment's
        // root view.
        View rootView = activity.findViewById(android.R.id.content);
        Snackbar.make(rootView, msg, length).show();
    }
}
