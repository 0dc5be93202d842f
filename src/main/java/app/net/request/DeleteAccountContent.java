package app.net.request;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for DeleteAccountContent.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the friends.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class DeleteAccountContent extends GenericJson {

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
  private String email;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String identityProviderId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String token;


  /**
   * The only typed way to set appPrefix in this class, and it always writes the fixed value shown.
   * Otherwise use set("appPrefix", value).
   */
  public final void useDefaultAppPrefix() {
      this.appPrefix = "lt";
  }

  /**
   * The cast holds because a clone keeps the runtime class of the original.
   */
  @Override
  public final DeleteAccountContent clone() {
      return (DeleteAccountContent) super.clone();
  }

  @Override
  public final DeleteAccountContent set(String fieldName, Object value) {
      // A name that matches a @Key field sets that field. Any other name is stored as an extra key
      // and serialized as well.
      return (DeleteAccountContent) super.set(fieldName, value);
  }

  /**
   * Fields left null are not written to the JSON body.
   */
  public final void setAppVersion(Integer appVersion) {
      this.appVersion = appVersion;
  }

  public final void setEmail(String email) {
      this.email = email;
  }

  public final void setId(String id) {
      this.id = id;
  }

  public final void setIdentityProviderId(String identityProviderId) {
      this.identityProviderId = identityProviderId;
  }

  public final void setName(String name) {
      this.name = name;
  }

  public final void setToken(String token) {
      this.token = token;
  }
}
