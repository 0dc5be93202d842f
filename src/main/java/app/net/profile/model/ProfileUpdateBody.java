package app.net.profile.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ProfileUpdateBody.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the users service.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ProfileUpdateBody extends GenericJson {

  @Key
  private String appPrefix;

  @Key
  private Integer appVersion;

  @Key
  private String displayName;

  @Key
  private String id;

  @Key
  private String token;

  @Override
  public final ProfileUpdateBody clone() {
      return (ProfileUpdateBody) super.clone();
  }

  @Override
  public final ProfileUpdateBody set(String fieldName, Object value) {
      return (ProfileUpdateBody) super.set(fieldName, value);
  }

  public final void setAppPrefix(String appPrefix) {
      this.appPrefix = appPrefix;
  }

  public final void setAppVersion(Integer appVersion) {
      this.appVersion = appVersion;
  }

  public final void setDisplayName(String displayName) {
      this.displayName = displayName;
  }

  public final void setId(String id) {
      this.id = id;
  }

  public final void setToken(String token) {
      this.token = token;
  }
}
