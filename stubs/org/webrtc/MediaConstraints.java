// Stand-in for WebRTC (native, not served by Maven Central): key/value constraints for offers and answers.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
  public static class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
      this.key = key;
      this.value = value;
    }
  }

  public final List<KeyValuePair> mandatory = new ArrayList<>();
  public final List<KeyValuePair> optional = new ArrayList<>();

  boolean isTrue(String key) {
    for (KeyValuePair pair : mandatory)
      if (pair.key.equals(key))
        return "true".equals(pair.value);
    return false;
  }
}
