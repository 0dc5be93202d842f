/*
 * Turns a paged list of Chat rows into RecyclerView items. The row's type picks one of three
 * layouts through getItemViewType and onCreateViewHolder, and onBindViewHolder fills in the
 * message text and a time or send-status label. For diffing, rows are matched by timestamp and
 * count as changed when their sending value differs, so a pending message is redrawn once its send
 * state is updated.
 */
package com.quaviro.livetalk.ui.chat;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quaviro.livetalk.db.Chat;

import org.bradarex.apprtc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChatAdapter extends PagedListAdapter<Chat, ChatAdapter.ViewHolder> {
    /**
     * The time field serves as the row identity, so it must differ between rows of one list.
     */
    private static DiffUtil.ItemCallback<Chat> DIFF_CALLBACK = new DiffUtil.ItemCallback<Chat>() {
        @Override
        public boolean areItemsTheSame(Chat oldItem, Chat newItem) {
            return oldItem.time == newItem.time;
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(Chat oldItem, Chat newItem) {
            // Only time and sending are compared, so a change to the message text alone does not
            // cause a rebind.
            return oldItem.time == newItem.time && oldItem.sending == newItem.sending;
        }
    };
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());

    public ChatAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Compares day, month and year in the device's default time zone. A message from today shows
     * only the clock time, such as 3:05 PM in an English locale. Any other day shows
     * day/month/two-digit year instead.
     */
    private String getFormattedTime(long timestamp) {
        Date now = new Date();
        Date msgTime = new Date(timestamp);
        if (msgTime.getDate() == now.getDate() && msgTime.getMonth() == now.getMonth()
                && msgTime.getYear() == now.getYear()) {
            return timeFormat.format(msgTime);
        }
        return dateFormat.format(msgTime);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Chat item = getItem(position);
        if (item != null) {
            holder.chatEntity = item;
            holder.message.setText(item.message);
            // time is checked because a layout may have no R.id.time view, in which case
            // findViewById left it null.
            if (holder.time != null) {
                // Type 1 rows always show the time. For other types, sending 1 shows the time, 0
                // shows "...", and any other value shows FAILED.
                if (item.type == 1) {
                    holder.time.setText(getFormattedTime(item.time));
                } else if (item.sending == 1) {
                    holder.time.setText(getFormattedTime(item.time));
                } else if (item.sending == 0) {
                    holder.time.setText("...");
                } else {
                    holder.time.setText("FAILED");
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 inflates chat_user, 1 inflates chat_self and 2 inflates chat_notification,
        // matching the value getItemViewType returns.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_user, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_self, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_notification, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        Chat item = getItem(position);
        return item.type;
    }

    /**
     * Caches the row's text views once per inflated layout; chatEntity is replaced on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView message, time;
        public Chat chatEntity;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            message = view.findViewById(R.id.message);
            time = view.findViewById(R.id.time);
        }
    }
}
