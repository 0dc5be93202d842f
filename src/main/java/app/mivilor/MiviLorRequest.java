package app.mivilor;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * MiviLor request, always sent with the POST method.
 *
 * @param <T> type of response object
 */
public abstract class MiviLorRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /** Data format for the response. */
  @Key
  private String alt;

  /** Selector specifying a subset of fields to include in the response. */
  @Key
  private String fields;

  /** API key. */
  @Key
  private String key;

  /** OAuth 2.0 token for the current user. */
  @Key("oauth_token")
  private String oauthToken;

  /** Returns response with indentations and line breaks. */
  @Key
  private Boolean prettyPrint;

  /** An opaque string that represents a user for quota purposes. */
  @Key
  private String quotaUser;

  /** IP address of the end user. */
  @Key
  private String userIp;

  /**
   * @param client MiviLor client
   * @param uriTemplate The URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public MiviLorRequest(
      MiviLorClient client, String uriTemplate, Object content, Class<T> responseClass) {
    // The method is fixed to POST for every request type. The content object, possibly null,
    // becomes the JSON body, and responseClass decides how the reply is parsed.
    super(client, "POST", uriTemplate, content, responseClass);
  }

  @Override
  public final MiviLorClient getAbstractGoogleClient() {
    // The cast always holds because the constructor only accepts a MiviLorClient.
    return (MiviLorClient) super.getAbstractGoogleClient();
  }

  @Override
  public final MiviLorRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (MiviLorRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public final MiviLorRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (MiviLorRequest<T>) super.setRequestHeaders(headers);
  }

  /**
   * Not final, so each request class can narrow the return type to itself for chaining.
   */
  @Override
  public MiviLorRequest<T> set(String parameterName, Object value) {
    return (MiviLorRequest<T>) super.set(parameterName, value);
  }
}
