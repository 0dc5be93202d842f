/*
 * Binds a paged list of Friend records into rows showing a name, a picture and a status button
 * whose label comes from CallHistoryAdapter.getStatusMsg. The button, not the row, carries the id,
 * name and picture tags plus a tag holding the button itself. The shared click listener is
 * attached to that button, so RequestsFragment decides what to do from the button's current label.
 */
package com.quaviro.livetalk.ui.requests;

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

import com.quaviro.livetalk.db.Friend;
import com.quaviro.livetalk.ui.history.CallHistoryAdapter;

import org.bradarex.apprtc.R;

public class RequestsAdapter extends PagedListAdapter<Friend, RequestsAdapter.ViewHolder> {

    public static final int VIEW_TAG_ID = R.id.clearText;
    public static final int VIEW_TAG_NAME = R.id.sendBtn;
    public static final int VIEW_TAG_PICTURE = R.id.selectPicCamBtn;
    /**
     * This tag points at the button itself, so a handler that receives the view can read the
     * button's current label.
     */
    public static final int VIEW_TAG_CTA = R.id.chronometer;
    private View.OnClickListener clickListener;

    public RequestsAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Must be set before rows bind; buttons that are already bound keep the listener they were
     * given.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    private int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Null for placeholder positions not yet loaded, in which case the holder keeps its
        // previous content.
        Friend item = getItem(position);
        if(item != null) {
            holder.mItem = item;
            holder.mRemoteNameView.setText(item.name);
            holder.mCta.setText(CallHistoryAdapter.getStatusMsg(item.status));
            // getImageId returns 0 when no drawable matches item.picture.
            holder.mRemotePhotoView.setImageResource(getImageId(holder.mRemotePhotoView.getContext(), item.picture));
            holder.mCta.setTag(VIEW_TAG_ID, item.id);
            holder.mCta.setTag(VIEW_TAG_NAME, item.name);
            holder.mCta.setTag(VIEW_TAG_PICTURE, item.picture);
            holder.mCta.setTag(VIEW_TAG_CTA, holder.mCta);
            holder.mCta.setOnClickListener(clickListener);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mRemoteNameView;
        public final ImageView mRemotePhotoView;
        public final Button mCta;
        public Friend mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mRemoteNameView = view.findViewById(R.id.sendBtn);
            mRemotePhotoView = view.findViewById(R.id.selectPicCamBtn);
            mCta = view.findViewById(R.id.chronometer);
        }
    }

    private static DiffUtil.ItemCallback<Friend> DIFF_CALLBACK = new DiffUtil.ItemCallback<Friend>() {
        @Override
        public boolean areItemsTheSame(Friend oldItem, Friend newItem) {
            // Rows are matched by id alone, and id must be non-null.
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(Friend oldItem, Friend newItem) {
            // Only a status change rebinds a matched row; a new name or picture alone is not
            // redrawn.
            return oldItem.id.equals(newItem.id) && oldItem.status == newItem.status;
        }
    };
}
