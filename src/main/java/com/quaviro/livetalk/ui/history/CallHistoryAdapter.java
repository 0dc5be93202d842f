/*
 * Binds paged call-history records to list rows. Each row shows the remote party's name, photo,
 * location, call duration and time, plus an action button. Each record's integer status becomes a
 * fixed label for that button. The record's id, name and picture name are stored as tags on the
 * button, so one shared click listener set from outside can tell which row and which action was
 * tapped. A diff callback keyed on call time lets the paged list update only rows whose status
 * changed.
 */
package com.quaviro.livetalk.ui.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quaviro.livetalk.db.CallHistory;

import org.bradarex.apprtc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CallHistoryAdapter extends PagedListAdapter<CallHistory, CallHistoryAdapter.ViewHolder> {

    /**
     * The tag keys reuse layout view ids because View.setTag(int, Object) needs keys that are
     * resource ids; the click listener reads values back with the same keys.
     */
    public static final int VIEW_TAG_CTA = R.id.button_cta;
    public static final int VIEW_TAG_ID = R.id.fd_status;
    public static final int VIEW_TAG_NAME = R.id.fd_displayName;
    public static final int VIEW_TAG_PICTURE = R.id.fd_remote_photo;

    private static DiffUtil.ItemCallback<CallHistory> DIFF_CALLBACK = new DiffUtil.ItemCallback<CallHistory>() {
        @Override
        public boolean areItemsTheSame(@NonNull CallHistory oldItem, @NonNull CallHistory newItem) {
            // the call time identifies a record
            return oldItem.time == newItem.time;
        }
        // Only time and status are compared, so a change to name, picture, location or duration
        // alone does not rebind a row already on screen.
        @Override
        public boolean areContentsTheSame(@NonNull CallHistory oldItem, @NonNull CallHistory newItem) {
            return oldItem.time == newItem.time
                    && oldItem.status == newItem.status ;
        }
    };

    /**
     * These labels are both the button text and the values the click listener compares against, so
     * changing one changes what is shown and which action runs.
     */
    public static String STATUS_SEND_REQ = "ADD FRIEND";
    public static String STATUS_REQ_SENT = "REQ SENT";
    public static String STATUS_REQ_RECEIVED = "REQ RECEIVED";
    public static String STATUS_MESSAGE = "MESSAGE";
    public static String STATUS_BLOCKED = "BLOCKED";
    public static String STATUS_SENDING = "SENDING";
    public static String STATUS_ACCEPTING = "ACCEPTING";
    public static String STATUS_FEATURE_DISABLED = "DISABLED";

    private View.OnClickListener clickListener;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss, d MMM", Locale.getDefault());

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView mRemoteNameView;
        public final TextView mRemoteDetailsView;
        public final Button mCta;
        public final ImageView mRemotePhotoView;
        public CallHistory mItem;

        public ViewHolder(View view)
        {
            super(view);
            this.mView = view;
            mRemoteDetailsView = view.findViewById(R.id.fd_status);
            mRemoteNameView = view.findViewById(R.id.fd_displayName);
            mRemotePhotoView = view.findViewById(R.id.fd_remote_photo);
            this.mCta = view.findViewById(R.id.button_cta);
        }
    }

    public CallHistoryAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Statuses 0 to 7 map in order to the labels above; any other value, negative ones included,
     * falls back to "ADD FRIEND", the same as 0.
     */
    public static String getStatusMsg(int status) {
        switch (status) {
            case 0: return STATUS_SEND_REQ;
            case 1: return STATUS_REQ_SENT;
            case 2: return STATUS_REQ_RECEIVED;
            case 3: return STATUS_MESSAGE;
            case 4: return STATUS_BLOCKED;
            case 5: return STATUS_SENDING;
            case 6: return STATUS_ACCEPTING;
            case 7: return STATUS_FEATURE_DISABLED;
            default: return STATUS_SEND_REQ;
        }
    }

    /**
     * Finds a drawable by name at run time; Resources.getIdentifier returns 0 when the app's
     * package has no drawable of that name.
     */
    private int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    //***********************************************************************
    //region implementation of parent abstract methods

    @Override
    public int getItemViewType(int position)
    {
        // Every row uses the same layout, so one view type is reported for all positions.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,
                                 int position) {
        CallHistory callHistory = getItem(position);
        // With placeholders enabled, getItem returns null for rows not yet loaded, and such rows
        // keep whatever the holder last showed.
        if (callHistory != null) {
            holder.mItem = callHistory;
            holder.mRemoteNameView.setText(callHistory.name);
            holder.mCta.setText(getStatusMsg(callHistory.status));
            holder.mRemotePhotoView.setImageResource(getImageId(holder.mRemotePhotoView.getContext(),
                                    callHistory.picture));

            // The duration is shown as a count of seconds, and the time is read as epoch
            // milliseconds by Date and formatted as hours:minutes:seconds, then day and short
            // month name in the device locale.
            String details = callHistory.location + "\n"
                    + "Duration: " + callHistory.duration
                                + " seconds\n"
                                + dateFormat.format(new Date(callHistory.time));
           holder.mRemoteDetailsView.setText(details);

           holder.mCta.setTag(VIEW_TAG_ID, callHistory.id);
           holder.mCta.setTag(VIEW_TAG_NAME, callHistory.name);
           holder.mCta.setTag(VIEW_TAG_PICTURE, callHistory.picture);
           // The button stores itself under R.id.button_cta, which equals VIEW_TAG_CTA, so the
           // listener can get the button and read its current label.
           holder.mCta.setTag(R.id.button_cta, holder.mCta);

           // The listener is reapplied on every bind, so a call to setOnClickListener only reaches
           // rows bound after it.
           holder.mCta.setOnClickListener(clickListener);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_call_history_item, parent, false);
        return new ViewHolder(view);
    }

    //endregion

    //************************************************************************
    //region publicly used methods

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    //endregion
}
