/*
 * Adapts a caller-owned list of chat entries to a RecyclerView and picks the row layout from each
 * entry's type. The list is held by reference, so the caller changes it and notifies the adapter
 * itself. The long-click listener is attached when a row view is created, so setting it later only
 * reaches rows created afterwards.
 */
package org.bradarex.apprtc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * In-call chat rows. Type 1 is an own message, 2 a received one and 3 the peer's typing row.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageHolder> {

  public static class UserMessage {
    public int type;
    public String message;
    public String time;
  }

  static class MessageHolder extends RecyclerView.ViewHolder {
    final TextView message;
    final TextView time;

    MessageHolder(View itemView) {
      super(itemView);
      message = itemView.findViewById(R.id.text_message_body);
      time = itemView.findViewById(R.id.text_message_time);
    }
  }

  private final List<UserMessage> messages;
  private View.OnLongClickListener onLongClickListener;

  public MessageListAdapter(List<UserMessage> messages) {
    this.messages = messages;
  }

  public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
    this.onLongClickListener = onLongClickListener;
  }

  @Override
  public int getItemViewType(int position) {
    // The entry's type comes back as viewType in onCreateViewHolder.
    return messages.get(position).type;
  }

  @NonNull
  @Override
  public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Only type 1 gets the sent layout; received rows, typing rows and any other type all share
    // the received layout.
    int layout = viewType == 1 ? R.layout.item_message_sent : R.layout.item_message_received;
    View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    view.setOnLongClickListener(onLongClickListener);
    return new MessageHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
    UserMessage message = messages.get(position);
    holder.message.setText(message.message);
    // The typing row shows an empty time, and the other rows show the stored time.
    holder.time.setText(message.type == 3 ? "" : message.time);
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }
}
