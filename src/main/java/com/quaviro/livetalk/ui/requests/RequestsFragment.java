/*
 * Shows the paged Friend list from RequestsViewModel and handles taps on each row's status button,
 * with the button's label choosing the path. A sent-request label shows a snackbar. A
 * received-request label updates the stored status, shows a waiting dialog and starts
 * FriendActionTask, whose result replaces that dialog with a success or failure message. Other
 * labels do nothing, and anonymous users see a sign-in prompt as the empty text.
 */
package com.quaviro.livetalk.ui.requests;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaviro.livetalk.HomeActivity;
import com.quaviro.livetalk.db.FriendRepository;
import com.quaviro.livetalk.PreferenceUtils;
import com.quaviro.livetalk.ui.history.CallHistoryAdapter;
import com.quaviro.livetalk.ui.history.CallHistoryFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import app.user.FriendActionTask;

import org.bradarex.apprtc.R;

public class RequestsFragment extends Fragment {

    private RequestsViewModel mViewModel;
    private View rootView;
    private RequestsAdapter adapter;
    private AlertDialog acceptingFriendReqDialog;
    private RecyclerView recyclerView;
    private TextView noDataView;

    public static RequestsFragment newInstance() {
        return new RequestsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new RequestsAdapter();
        // The adapter and its listener are created in onCreate so both exist before onCreateView
        // attaches the adapter to the list.
        adapter.setOnClickListener(view -> onClickCta(view));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.request_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.historyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(adapter);
        noDataView = rootView.findViewById(R.id.noTransactionsMessage);
        if("anonymous".equals(PreferenceUtils.getIdentityProvider(getActivity()))){
            noDataView.setText("Once you login through Google or Facebook," + "\n" +
                    "you can send/receive friend requests");
            new HomeActivity().askToUpgradeLogin(getActivity(), "Once you login through Google or Facebook, you can send/receive friend requests");
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(RequestsViewModel.class);
        // The view lifecycle owner is used, and the observer is added after onCreateView has set
        // noDataView and recyclerView. The observer is removed when the view is destroyed, and a
        // recreated view registers a fresh one.
        mViewModel.getFriendRequests().observe(getViewLifecycleOwner(), requestsList -> {
            adapter.submitList(requestsList);
            // size() includes placeholders, so only a source with no rows counts as empty.
            boolean isEmpty = requestsList.size() == 0;
            noDataView.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
            recyclerView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        });
    }

    private void showAcceptResultDialog(int status) {
        // Once the fragment is detached there is no activity to host a dialog, so the result is
        // dropped and the waiting dialog is not dismissed here.
        if(getActivity() == null)
            return;
        // Assigned in onClickCta before the task starts, so it is non-null when this is reached
        // from that task's callback.
        acceptingFriendReqDialog.dismiss();
        MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme);
        alertBuilder.setTitle("Friend request");
        // A status of 0 from FriendActionTask means success; any other value shows the failure
        // text.
        if(status == 0)
            alertBuilder.setMessage("Friend request accepted, you can now send messages.");
        else
            alertBuilder.setMessage("Failed to accept the request. Please try again later.");
        alertBuilder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
        alertBuilder.create().show();
    }

    private void onClickCta(View view) {
        // The click target is the status button itself, which holds all the tags; the label
        // compared below is whatever getStatusMsg set at bind time.
        Button cta = (Button) view.getTag(RequestsAdapter.VIEW_TAG_CTA);
        String label = cta.getText().toString();
        if(CallHistoryAdapter.STATUS_REQ_SENT.equals(label)) {
            Snackbar.make(rootView, "You have already sent the request", Snackbar.LENGTH_SHORT).show();
        } else {
            // get name and show accept dialog box
            String remoteName = (String) view.getTag(RequestsAdapter.VIEW_TAG_NAME);
            String id = (String) view.getTag(RequestsAdapter.VIEW_TAG_ID);
            String picture = (String) view.getTag(RequestsAdapter.VIEW_TAG_PICTURE);
            FriendRepository repository = new FriendRepository(getContext());
            if(CallHistoryAdapter.STATUS_REQ_RECEIVED.equals(label)) {
                repository.setCallStatus(6, id);
                MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme);
                alertBuilder.setMessage("Accepting friend request, please wait...");
                alertBuilder.setTitle("Friend request");
                // The waiting dialog is assigned and shown before the task starts, so
                // showAcceptResultDialog finds it to dismiss.
                acceptingFriendReqDialog = alertBuilder.create();
                acceptingFriendReqDialog.show();
                // Passes action code 2 with the friend's id, name and picture; the callback
                // receives the task's integer result.
                new FriendActionTask(getContext(), id, remoteName, picture, 2, result -> showAcceptResultDialog(result))
                        .execute();
            }
        }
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
               // The margin is 10 scaled by the density kept in CallHistoryFragment, for example
               // 20 pixels at density 2.0.
               int adHeight = (int) (BANNER_LAYOUT_MARGIN_TOP * CallHistoryFragment.density);
               setListBottomMargin(adHeight);
           }
        });

        // The ad is loaded only after the listener is set, so the loaded event reaches it.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Lets code that holds a fragment reference route a click into the private onClickCta, with
     * the same tag requirements on the view.
     */
    public static void forwardCtaClick(RequestsFragment fragment, View view) {
        fragment.onClickCta(view);
    }

    /**
     * Matches the DialogInterface.OnClickListener signature, so it can serve as a method reference
     * for a dialog button.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void setListBottomMargin(int margin){
        // The cast requires the list's parent in request_fragment to be a ConstraintLayout;
        // setLayoutParams is called again so the new margin is laid out.
        ConstraintLayout.LayoutParams layoutParams =  (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.bottomMargin = margin;
        recyclerView.setLayoutParams(layoutParams);
    }
}
