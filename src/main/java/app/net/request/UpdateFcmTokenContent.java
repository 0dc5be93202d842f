package app.net.request;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UpdateFcmTokenContent.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the friends.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class UpdateFcmTokenContent extends GenericJson {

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
  private String fcmToken;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String token;


  @Override
  public final UpdateFcmTokenContent clone() {
      return (UpdateFcmTokenContent) super.clone();
  }

  @Override
  public final UpdateFcmTokenContent set(String fieldName, Object value) {
      // A name that matches a @Key field sets that field. Other names become extra JSON keys.
      return (UpdateFcmTokenContent) super.set(fieldName, value);
  }

  public final void setAppPrefix(String appPrefix) {
      this.appPrefix = appPrefix;
  }

  /**
   * Boxed Integer, so null omits the key rather than sending 0.
   */
  public final void setAppVersion(Integer appVersion) {
      this.appVersion = appVersion;
  }

  /**
   * Stored as given, and null leaves the key out of the body.
   */
  public final void setFcmToken(String fcmToken) {
      this.fcmToken = fcmToken;
  }

  public final void setId(String id) {
      this.id = id;
  }

  public final void setToken(String token) {
      this.token = token;
  }
}
