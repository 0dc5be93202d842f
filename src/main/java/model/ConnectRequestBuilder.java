package model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ConnectRequestBuilder, the body of connectUser and connectAnonymous.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the users service.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ConnectRequestBuilder extends GenericJson {

  @Key
  private String appName;

  /**
   * The Firebase ID token; the server checks it against userCode.
   */
  @Key
  private String authToken;

  @Key
  private String deviceId;

  @Key
  private String gender;

  @Key
  private String loginType;

  @Key
  private String userCode;

  @Key
  private Integer versionCode;

  @Override
  public final GenericJson clone() {
      return (ConnectRequestBuilder) super.clone();
  }

  @Override
  public final GenericJson set(String fieldName, Object value) {
      return (ConnectRequestBuilder) super.set(fieldName, value);
  }

  public final void setAppName(String appName) {
      this.appName = appName;
  }

  public final void setAuthToken(String authToken) {
      this.authToken = authToken;
  }

  public final void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
  }

  public final void setGender(String gender) {
      this.gender = gender;
  }

  public final void setLoginType(String loginType) {
      this.loginType = loginType;
  }

  public final void setUserCode(String userCode) {
      this.userCode = userCode;
  }

  public final void setVersionCode(Integer versionCode) {
      this.versionCode = versionCode;
  }
}
