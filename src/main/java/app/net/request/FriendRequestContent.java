package app.net.request;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for FriendRequestContent.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the friends.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class FriendRequestContent extends GenericJson {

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
  private String gender;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String picture;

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
  public final FriendRequestContent clone() {
      return (FriendRequestContent) super.clone();
  }

  @Override
  public final FriendRequestContent set(String fieldName, Object value) {
      // A name that matches a @Key field sets that field. Any other name becomes an extra JSON
      // key.
      return (FriendRequestContent) super.set(fieldName, value);
  }

  /**
   * Unlike DeleteAccountContent, this class has a plain setter for appPrefix.
   */
  public final void setAppPrefix(String appPrefix) {
      this.appPrefix = appPrefix;
  }

  /**
   * Integer rather than int, so an unset version stays null and is left out of the body instead of
   * being sent as 0.
   */
  public final void setAppVersion(Integer appVersion) {
      this.appVersion = appVersion;
  }

  public final void setGender(String gender) {
      this.gender = gender;
  }

  public final void setId(String id) {
      this.id = id;
  }

  public final void setName(String name) {
      this.name = name;
  }

  /**
   * Stored as given. Null leaves the key out of the JSON.
   */
  public final void setPicture(String picture) {
      this.picture = picture;
  }

  public final void setRemoteId(String remoteId) {
      this.remoteId = remoteId;
  }

  public final void setToken(String token) {
      this.token = token;
  }
}
