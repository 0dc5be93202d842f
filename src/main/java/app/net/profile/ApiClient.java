package app.net.profile;

import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.javanet.NetHttpTransport;

import app.net.profile.model.ProfileUpdateBody;
import model.ConnectRequestBuilder;
import model.ConnectResponse;

import java.io.IOException;

/**
 * Service definition for Users (v1): random matching and profile updates.
 */
@SuppressWarnings("javadoc")
public final class ApiClient extends AbstractGoogleJsonClient {

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://api-server.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "users/v1/";

  /**
   * Creates the client from the given builder. The system property livetalk.api.root, when set,
   * replaces the builder's root URL.
   *
   * @param builder builder
   */
  public ApiClient(ApiClientConfig builder) {
    super(builder.setRootUrl(System.getProperty("livetalk.api.root", builder.getRootUrl())));
  }

  @Override
  public final void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "connectUser": waits for a random peer.
   *
   * @param content the {@link model.ConnectRequestBuilder}
   * @return the request
   */
  public final ConnectUser connectUser(ConnectRequestBuilder content) throws IOException {
    ConnectUser result = new ConnectUser(content);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "connectAnonymous", the same for guest logins.
   *
   * @param content the {@link model.ConnectRequestBuilder}
   * @return the request
   */
  public final ConnectAnonymous connectAnonymous(ConnectRequestBuilder content) throws IOException {
    ConnectAnonymous result = new ConnectAnonymous(content);
    initialize(result);
    return result;
  }

  /**
   * Create a request for the method "updateProfile".
   *
   * @param content the {@link app.net.profile.model.ProfileUpdateBody}
   * @return the request
   */
  public final UpdateProfile updateProfile(ProfileUpdateBody content) throws IOException {
    UpdateProfile result = new UpdateProfile(content);
    initialize(result);
    return result;
  }

  /**
   * Builder for {@link ApiClient}.
   */
  public static final class ApiClientConfig extends AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     */
    public ApiClientConfig(NetHttpTransport transport, AndroidJsonFactory jsonFactory) {
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          null,
          false);
      setBatchPath("batch");
    }

    /** Builds a new instance of {@link ApiClient}. */
    @Override
    public final AbstractGoogleJsonClient build() {
      return new ApiClient(this);
    }

    @Override
    public final ApiClientConfig setRootUrl(String rootUrl) {
      return (ApiClientConfig) super.setRootUrl(rootUrl);
    }

    @Override
    public final ApiClientConfig setApplicationName(String applicationName) {
      return (ApiClientConfig) super.setApplicationName(applicationName);
    }
  }

  public final class ConnectUser extends AbstractGoogleJsonClientRequest<ConnectResponse> {

    private static final String REST_PATH = "connectUser";

    public ConnectUser(ConnectRequestBuilder content) {
      super(ApiClient.this, "POST", REST_PATH, content, ConnectResponse.class);
    }
  }

  public final class ConnectAnonymous extends AbstractGoogleJsonClientRequest<ConnectResponse> {

    private static final String REST_PATH = "connectAnonymous";

    public ConnectAnonymous(ConnectRequestBuilder content) {
      super(ApiClient.this, "POST", REST_PATH, content, ConnectResponse.class);
    }
  }

  public final class UpdateProfile extends AbstractGoogleJsonClientRequest<Void> {

    private static final String REST_PATH = "updateProfile";

    public UpdateProfile(ProfileUpdateBody content) {
      super(ApiClient.this, "POST", REST_PATH, content, Void.class);
    }
  }
}
