package app.net.api;

import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.util.Preconditions;

import app.net.request.DeleteAccountContent;
import app.net.request.FriendRequestContent;
import app.net.request.SendMessageContent;
import app.net.request.UpdateFcmTokenContent;

import java.io.IOException;

/**
 * Service definition for Friends (v1).
 */
@SuppressWarnings("javadoc")
public final class FriendsClient extends AbstractGoogleJsonClient {

  static {
    // Runs once when the class loads. checkState throws IllegalStateException only when its first
    // argument is false.
    Preconditions.checkState(
        GoogleUtils.MAJOR_VERSION > 1 || GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.25.0 of the friends library.", GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://api-server.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "friends/v1/";

  /**
   * Creates the client from the given builder.
   *
   * @param builder builder
   */
  public FriendsClient(FriendsClientBuilder builder) {
    // All settings, such as root URL, service path and initializers, come from the builder; this
    // class keeps no fields of its own. The system property livetalk.api.root, when set, replaces
    // the root URL.
    super(builder.setRootUrl(System.getProperty("livetalk.api.root", builder.getRootUrl())));
  }

  /**
   * Applies the builder's GoogleClientRequestInitializer, if one was set, to each request the
   * factory methods below create.
   */
  @Override
  public final void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "deleteAccount".
   *
   * This request holds the parameters needed by the friends server.  After setting any optional
   * parameters, call the {@link DeleteAccountRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link app.net.request.DeleteAccountContent}
   * @return the request
   */
  public final DeleteAccountRequest deleteAccount(DeleteAccountContent content) throws IOException {
    DeleteAccountRequest result = new DeleteAccountRequest(content);
    // The initializer runs before the caller sets any parameters, so values the caller sets
    // afterwards override the ones it set.
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "sendFriendRequest".
   *
   * This request holds the parameters needed by the friends server.  After setting any optional
   * parameters, call the {@link SendFriendRequestRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link app.net.request.FriendRequestContent}
   * @return the request
   */
  public final SendFriendRequestRequest sendFriendRequest(FriendRequestContent content) throws IOException {
    SendFriendRequestRequest result = new SendFriendRequestRequest(content);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "sendMessage".
   *
   * This request holds the parameters needed by the friends server.  After setting any optional
   * parameters, call the {@link SendMessageRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link app.net.request.SendMessageContent}
   * @return the request
   */
  public final SendMessageRequest sendMessage(SendMessageContent content) throws IOException {
    SendMessageRequest result = new SendMessageRequest(content);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "updateFcmToken".
   *
   * This request holds the parameters needed by the friends server.  After setting any optional
   * parameters, call the {@link UpdateFcmTokenRequest#execute()} method to invoke the remote operation.
   *
   * @param content the {@link app.net.request.UpdateFcmTokenContent}
   * @return the request
   */
  public final UpdateFcmTokenRequest updateFcmToken(UpdateFcmTokenContent content) throws IOException {
    UpdateFcmTokenRequest result = new UpdateFcmTokenRequest(content);
    initialize(result);
    return result;
  }

  /**
   * Builder for {@link FriendsClient}.
   */
  public static final class FriendsClientBuilder extends AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     */
    public FriendsClientBuilder(NetHttpTransport transport, AndroidJsonFactory jsonFactory
        ) {
      // Starts with no HttpRequestInitializer. The false turns off the legacy data wrapper, so
      // JSON bodies are sent and read without an enclosing data object.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          null,
          false);
      // Batch requests go to this path under the root URL, not under the service path.
      setBatchPath("batch");
    }

    /** Builds a new instance of {@link FriendsClient}. */
    @Override
    public final AbstractGoogleJsonClient build() {
      // The declared type is the base class, so callers must cast to FriendsClient to reach the
      // request factory methods.
      return new FriendsClient(this);
    }

    @Override
    public final FriendsClientBuilder setRootUrl(String rootUrl) {
      // super returns this same builder, so the cast always succeeds.
      return (FriendsClientBuilder) super.setRootUrl(rootUrl);
    }

    @Override
    public final FriendsClientBuilder setServicePath(String servicePath) {
      return (FriendsClientBuilder) super.setServicePath(servicePath);
    }

    @Override
    public final FriendsClientBuilder setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
      return (FriendsClientBuilder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public final FriendsClientBuilder setApplicationName(String applicationName) {
      return (FriendsClientBuilder) super.setApplicationName(applicationName);
    }

    @Override
    public final FriendsClientBuilder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (FriendsClientBuilder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    @Override
    public final FriendsClientBuilder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (FriendsClientBuilder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    @Override
    public final FriendsClientBuilder setSuppressAllChecks(boolean suppressAllChecks) {
      return (FriendsClientBuilder) super.setSuppressAllChecks(suppressAllChecks);
    }

    @Override
    public final FriendsClientBuilder setGoogleClientRequestInitializer(
        GoogleClientRequestInitializer httpRequestInitializer) {
      return (FriendsClientBuilder) super.setGoogleClientRequestInitializer(httpRequestInitializer);
    }

    @Override
    public final FriendsClientBuilder setBatchPath(String batchPath) {
      return (FriendsClientBuilder) super.setBatchPath(batchPath);
    }
  }

  /**
   * Inner class: each request is tied to the client that created it. Calling the constructor
   * directly skips initialize(), so the request initializer is never applied.
   */
  public final class DeleteAccountRequest extends FriendsRequest<Void> {

    /**
     * Joined after the root URL and service path, so the request goes to friends/v1/deleteAccount
     * under the root URL.
     */
    private static final String REST_PATH = "deleteAccount";

    public DeleteAccountRequest(DeleteAccountContent content) {
      super(FriendsClient.this, REST_PATH, content);
    }

    @Override
    public final DeleteAccountRequest set(String parameterName, Object __value) {
      // Both set and setQueryParam end in the library's set. The cast keeps the concrete request
      // type at runtime.
      return (DeleteAccountRequest) super.setQueryParam(__value, parameterName);
    }

    @Override
    public final DeleteAccountRequest setQueryParam(Object __value, String parameterName) {
      return (DeleteAccountRequest) super.setQueryParam(__value, parameterName);
    }

  }

  public final class SendFriendRequestRequest extends FriendsRequest<Void> {

    /**
     * Same joining as the other requests: friends/v1/sendFriendRequest under the root URL.
     */
    private static final String REST_PATH = "sendFriendRequest";

    public SendFriendRequestRequest(FriendRequestContent content) {
      super(FriendsClient.this, REST_PATH, content);
    }

    @Override
    public final SendFriendRequestRequest set(String parameterName, Object __value) {
      return (SendFriendRequestRequest) super.setQueryParam(__value, parameterName);
    }

    @Override
    public final SendFriendRequestRequest setQueryParam(Object __value, String parameterName) {
      return (SendFriendRequestRequest) super.setQueryParam(__value, parameterName);
    }

  }

  public final class SendMessageRequest extends FriendsRequest<Void> {

    private static final String REST_PATH = "sendMessage";

    public SendMessageRequest(SendMessageContent content) {
      super(FriendsClient.this, REST_PATH, content);
    }

    @Override
    public final SendMessageRequest set(String parameterName, Object __value) {
      return (SendMessageRequest) super.setQueryParam(__value, parameterName);
    }

    @Override
    public final SendMessageRequest setQueryParam(Object __value, String parameterName) {
      return (SendMessageRequest) super.setQueryParam(__value, parameterName);
    }

  }

  public final class UpdateFcmTokenRequest extends FriendsRequest<Void> {

    private static final String REST_PATH = "updateFcmToken";

    public UpdateFcmTokenRequest(UpdateFcmTokenContent content) {
      super(FriendsClient.this, REST_PATH, content);
    }

    @Override
    public final UpdateFcmTokenRequest set(String parameterName, Object __value) {
      return (UpdateFcmTokenRequest) super.setQueryParam(__value, parameterName);
    }

    @Override
    public final UpdateFcmTokenRequest setQueryParam(Object __value, String parameterName) {
      return (UpdateFcmTokenRequest) super.setQueryParam(__value, parameterName);
    }

  }

}
