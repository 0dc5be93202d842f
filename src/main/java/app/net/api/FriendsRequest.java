package app.net.api;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * Base class for POST requests to the friends service.
 */
public abstract class FriendsRequest<T> extends AbstractGoogleJsonClientRequest<T> {
  /**
   * @param client Google client
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   */
  public FriendsRequest(FriendsClient client,
      String uriTemplate,

      Object content) {
    // Every request is a POST and declares Void as its response type, so no response body is
    // parsed into an object.
    super(client, "POST", uriTemplate, content, (Class<T>) Void.class);
  }

  @Override
  public final FriendsClient getAbstractGoogleClient() {
    return (FriendsClient) super.getAbstractGoogleClient();
  }

  @Override
  public final FriendsRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (FriendsRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public final FriendsRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (FriendsRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public AbstractGoogleJsonClientRequest<T> set(String parameterName, Object __value) {
    // The arguments are swapped. setQueryParam calls the library's set, not this one, so the two
    // methods never recurse.
    return setQueryParam(__value, parameterName);
  }

  public FriendsRequest setQueryParam(Object __value, String parameterName) {
    return (FriendsRequest)super.set(parameterName, __value);
  }

  // Standard query parameters sent with every request.
  @Key
  private java.lang.String alt;

  @Key
  private java.lang.String fields;

  @Key
  private java.lang.String key;

  /**
   * Sent under the query name oauth_token, not the field name. None of these fields has a setter;
   * set them with set(name, value).
   */
  @Key("oauth_token")
  private java.lang.String oauthToken;

  @Key
  private java.lang.Boolean prettyPrint;

  @Key
  private java.lang.String quotaUser;

  @Key
  private java.lang.String userIp;

}
