package app.net.request;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for SendMessageContent.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the friends.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class SendMessageContent extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String appPrefix;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer appVersion;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String message;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String remoteId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String token;


  @Override
  public final SendMessageContent clone() {
      return (SendMessageContent) super.clone();
  }

  @Override
  public final SendMessageContent set(String fieldName, Object value) {
      // A name that matches a @Key field sets that field. Other names are kept and serialized as
      // extra keys.
      return (SendMessageContent) super.set(fieldName, value);
  }

  public final void setAppPrefix(String appPrefix) {
      this.appPrefix = appPrefix;
  }

  /**
   * Boxed Integer: null omits the key, which differs from sending 0.
   */
  public final void setAppVersion(Integer appVersion) {
      this.appVersion = appVersion;
  }

  public final void setId(String id) {
      this.id = id;
  }

  /**
   * Stored as given, without any length check or trimming.
   */
  public final void setMessage(String message) {
      this.message = message;
  }

  public final void setRemoteId(String remoteId) {
      this.remoteId = remoteId;
  }

  public final void setToken(String token) {
      this.token = token;
  }
}
