/*
 * Shows a paged list of ChatDao.ChatListItem chat rows. onBindViewHolder fills a recycled
 * ViewHolder with the picture, name, last message and a time label, bolds the text when the item's
 * unread field is 1, and stores id, picture, name and unread as tags on the row view. One click
 * listener, given through setClickListener, is attached to every bound row, so the handler reads
 * these tags instead of tracking positions. DIFF_CALLBACK tells the paging library which rows to
 * rebind when a new list is submitted.
 */
package com.quaviro.livetalk.ui.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quaviro.livetalk.db.ChatDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.bradarex.apprtc.R;

public class MessagesAdapter extends PagedListAdapter<ChatDao.ChatListItem, MessagesAdapter.ViewHolder> {

    /**
     * Shared by all rows; a row bound before setClickListener is called keeps whatever listener it
     * was given then, which is null if none was set.
     */
    private View.OnClickListener clickListener;

    /**
     * Keys for the row's view tags. setTag(int, Object) needs an application resource ID as its
     * key, so layout IDs are reused here only as keys, and readers must use these same constants.
     */
    public static final int VIEW_TAG_REMOTE_ID = R.id.from;
    public static final int VIEW_TAG_PICTURE = R.id.sendingFilesLout;
    public static final int VIEW_TAG_NAME = R.id.name;
    public static final int VIEW_TAG_UNREAD = R.id.time;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final ImageView picture;
        public final TextView name;
        public final TextView lastChat;
        public final TextView time;
        public ChatDao.ChatListItem friendsLastChat;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            picture = view.findViewById(R.id.sendingFilesLout);
            name = view.findViewById(R.id.name);
            lastChat = view.findViewById(R.id.from);
            time = view.findViewById(R.id.time);
        }
    }

    public MessagesAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Chooses the label by calendar day in the default time zone. A millisecond timestamp from
     * today shows as hour:minute with AM/PM, such as 3:05 PM. Any other day, earlier or later,
     * shows as two-digit day/month/year.
     */
    private String getFormattedTime(long timestamp) {
        Date now = new Date();
        Date date = new Date(timestamp);
        if(date.getDate() == now.getDate() && date.getMonth() == now.getMonth() && date.getYear() == now.getYear()) {
            return timeFormat.format(date);
        } else {
            return dateFormat.format(date);
        }
    }

    /**
     * Looks up a drawable by its stored name in this app's package; getIdentifier returns 0 when
     * no drawable of that name exists.
     */
    private int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With placeholders enabled, getItem returns null for a position not yet loaded and asks
        // the list to load around it; such a row is left as it was last bound.
        ChatDao.ChatListItem friendsLastChat = getItem(position);
        if (friendsLastChat != null) {
            holder.friendsLastChat = friendsLastChat;
            // set picture
            holder.picture.setImageResource(getImageId(holder.picture.getContext(), friendsLastChat.picture));
            holder.name.setText(friendsLastChat.name);
            holder.lastChat.setText(friendsLastChat.message);
            holder.time.setText(getFormattedTime(friendsLastChat.time));
            // Bold applies only when unread is exactly 1; any other value, including 2, takes the
            // normal branch.
            boolean isBadgeCountGt0 = friendsLastChat.unread == 1;
            if(isBadgeCountGt0) {
                holder.name.setTypeface(holder.name.getTypeface(), Typeface.BOLD);
                holder.lastChat.setTypeface(holder.lastChat.getTypeface(), Typeface.BOLD);
                holder.time.setTypeface(holder.time.getTypeface(), Typeface.BOLD);
            } else {
                // Rows are recycled, so a row that was bound bold earlier must be reset
                // explicitly; Typeface.create with NORMAL drops the bold style but keeps the
                // current family.
                holder.name.setTypeface(Typeface.create(holder.name.getTypeface(), Typeface.NORMAL));
                holder.lastChat.setTypeface(Typeface.create(holder.lastChat.getTypeface(), Typeface.NORMAL));
                holder.time.setTypeface(Typeface.create(holder.time.getTypeface(), Typeface.NORMAL));
            }
            // set values to view tag for intent passing
            holder.view.setTag(VIEW_TAG_REMOTE_ID, friendsLastChat.id);
            // MessagesFragment.openChat casts these tags back to String, String, String and int,
            // so the stored types must keep matching those casts.
            holder.view.setTag(VIEW_TAG_PICTURE, friendsLastChat.picture);
            holder.view.setTag(VIEW_TAG_NAME, friendsLastChat.name);
            holder.view.setTag(VIEW_TAG_UNREAD, friendsLastChat.unread);
            holder.view.setOnClickListener(clickListener);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messages_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type for every row, so onCreateViewHolder ignores viewType and always
        // inflates messages_item.
        return 0;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only time, id and unread are compared, and id must be non-null. A change to
     * name, picture or message alone does not rebind the row.
     */
    private static DiffUtil.ItemCallback<ChatDao.ChatListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<ChatDao.ChatListItem>() {
        @Override
        public boolean areItemsTheSame(ChatDao.ChatListItem oldItem, ChatDao.ChatListItem newItem) {
            // Because time and unread are part of identity, a change in either is treated as one
            // item removed and another inserted, not as an update in place.
            return oldItem.time == newItem.time && oldItem.id.equals(newItem.id) && oldItem.unread == newItem.unread;
        }

        @Override
        public boolean areContentsTheSame(ChatDao.ChatListItem oldItem, ChatDao.ChatListItem newItem) {
            // This is the same test as areItemsTheSame, so any pair judged to be the same item
            // also counts as unchanged and is not rebound.
            return oldItem.time == newItem.time && oldItem.id.equals(newItem.id) && oldItem.unread == newItem.unread;
        }
    };
}
