// Stand-in for Firebase Cloud Messaging (not served by Maven Central): a data message; pulled pushes carry no sender.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
  private final Map<String, String> data;

  public RemoteMessage(Map<String, String> data) {
    this.data = data;
  }

  public Map<String, String> getData() {
    return data;
  }

  public String getFrom() {
    return null;
  }
}
