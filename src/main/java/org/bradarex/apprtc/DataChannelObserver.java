/*
 * Ignores binary messages, decodes text messages as UTF-8 and hands the string to the peer
 * connection client's executor, so delivery to client.events happens on that executor rather than
 * on the data channel's thread.
 */
package org.bradarex.apprtc;

import java.nio.charset.StandardCharsets;

import org.webrtc.DataChannel;

// Observer of a data channel opened by the peer: text messages go to the activity.
class DataChannelObserver implements DataChannel.Observer {
  final PeerConnectionClient client;

  DataChannelObserver(PeerConnectionClient client) {
    this.client = client;
  }

  @Override
  public void onBufferedAmountChange(long previousAmount) {}

  @Override
  public void onStateChange() {}

  @Override
  public void onMessage(final DataChannel.Buffer buffer) {
    if (buffer.binary)
      return;
    // The bytes are copied and decoded here, so the queued task holds only a String and not the
    // buffer.
    byte[] bytes = new byte[buffer.data.remaining()];
    buffer.data.get(bytes);
    client.executor.execute(new PeerActionRunnable(1, this, new String(bytes, StandardCharsets.UTF_8)));
  }

  static void handleTextMessage(DataChannelObserver observer, String message) {
    observer.client.events.onMessageOverDataChannel(message);
  }
}
