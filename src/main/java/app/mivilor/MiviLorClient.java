package app.mivilor;

import app.model.AccountUpdate;
import app.model.CallConfig;
import app.model.ErrorDetails;
import app.model.FriendSearchRequest;
import app.model.FriendsUploadRequest;
import app.model.IdRequest;
import app.model.ImageUploadUrl;
import app.model.LocationInfo;
import app.model.LoginResponse;
import app.model.MatchResponse;
import app.model.MediaRequest;
import app.model.MessageRequest;
import app.model.OperationResult;
import app.model.ProfileImageRequest;
import app.model.ProfileUpdate;
import app.model.RegistrationRequest;
import app.model.ResultResponse;
import app.model.SimpleResponse;
import app.model.StatusResponse;
import app.model.UploadResult;
import app.model.UserSearchRequest;
import app.model.UserSearchResponse;
import app.model.UsersResponse;

import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClient;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

/**
 * Generated-style JSON client. Each request is a POST to the root URL plus servicePath plus the
 * request's REST_PATH. For example, "miviLor/v1/" + "chat" gives miviLor/v1/chat under the
 * root.
 */
public final class MiviLorClient extends AbstractGoogleJsonClient {

  static {
    Preconditions.checkState(
        GoogleUtils.MAJOR_VERSION > 1 || GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. "
            + "You need at least version 1.15 of google-api-client to run version "
            + "1.25.0 of the miviLor library.",
        GoogleUtils.VERSION);
  }

  /**
   * Creates the client from its builder.
   *
   * @param builder builder
   */
  public MiviLorClient(Builder builder) {
    // The builder supplies transport, JSON factory, URLs and initializers; the client keeps no
    // other state of its own. The system property livetalk.api.root, when set, replaces the root.
    super(builder.setRootUrl(System.getProperty("livetalk.api.root", builder.getRootUrl())));
  }

  /**
   * Runs the builder's GoogleClientRequestInitializer, if one was set, on each request. It is
   * final so every request type goes through the same setup.
   */
  @Override
  public final void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Creates an initialized {@code callResponse} request.
   *
   * @param content the {@link AccountUpdate}
   * @return the request
   */
  public final CallResponse callResponse(AccountUpdate content) throws IOException {
    // Each factory method follows the same order: construct, initialize, return. A request built
    // directly with the inner-class constructor skips initialize(), so no client-level initializer
    // is applied to it.
    CallResponse result = new CallResponse(content);
    initialize(result);
    return result;
  }

  /** The {@code callResponse} request. */
  public final class CallResponse extends MiviLorRequest<CallConfig> {

    /**
     * Appended to the service path to form the endpoint; it must match the backend method name
     * exactly.
     */
    private static final String REST_PATH = "callResponse";

    /**
     * Inner (non-static) class: it needs an enclosing client, taken from MiviLorClient.this.
     * Outside the factory it must be created as client.new CallResponse(...).
     */
    public CallResponse(AccountUpdate content) {
      super(MiviLorClient.this, REST_PATH, content, CallConfig.class);
    }

    /**
     * Covariant override so chained set(...) calls keep the concrete request type. The parameter
     * is sent under the given name, even if no field declares it.
     */
    @Override
    public final CallResponse set(String parameterName, Object value) {
      return (CallResponse) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code chat} request.
   *
   * @param content the {@link MessageRequest}
   * @return the request
   */
  public final Chat chat(MessageRequest content) throws IOException {
    Chat result = new Chat(content);
    initialize(result);
    return result;
  }

  /** The {@code chat} request. */
  public final class Chat extends MiviLorRequest<StatusResponse> {

    /**
     * Request body is the MessageRequest serialized as JSON; the reply is parsed into
     * StatusResponse.
     */
    private static final String REST_PATH = "chat";

    public Chat(MessageRequest content) {
      super(MiviLorClient.this, REST_PATH, content, StatusResponse.class);
    }

    @Override
    public final Chat set(String parameterName, Object value) {
      return (Chat) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code countryCode} request.
   *
   * @param content the {@link IdRequest}
   * @return the request
   */
  public final CountryCode countryCode(IdRequest content) throws IOException {
    CountryCode result = new CountryCode(content);
    initialize(result);
    return result;
  }

  /** The {@code countryCode} request. */
  public final class CountryCode extends MiviLorRequest<LocationInfo> {

    private static final String REST_PATH = "countryCode";

    public CountryCode(IdRequest content) {
      super(MiviLorClient.this, REST_PATH, content, LocationInfo.class);
    }

    @Override
    public final CountryCode set(String parameterName, Object value) {
      return (CountryCode) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code fetchFriends} request.
   *
   * @param content the {@link FriendsUploadRequest}
   * @return the request
   */
  public final FetchFriends fetchFriends(FriendsUploadRequest content) throws IOException {
    FetchFriends result = new FetchFriends(content);
    initialize(result);
    return result;
  }

  /** The {@code fetchFriends} request. */
  public final class FetchFriends extends MiviLorRequest<MatchResponse> {

    /**
     * The FriendsUploadRequest body is sent as JSON and the reply is read as a MatchResponse.
     */
    private static final String REST_PATH = "fetchFriends";

    public FetchFriends(FriendsUploadRequest content) {
      super(MiviLorClient.this, REST_PATH, content, MatchResponse.class);
    }

    @Override
    public final FetchFriends set(String parameterName, Object value) {
      return (FetchFriends) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code initiateCall} request.
   *
   * @param content the {@link ProfileUpdate}
   * @return the request
   */
  public final InitiateCall initiateCall(ProfileUpdate content) throws IOException {
    InitiateCall result = new InitiateCall(content);
    initialize(result);
    return result;
  }

  /** The {@code initiateCall} request. */
  public final class InitiateCall extends MiviLorRequest<SimpleResponse> {

    private static final String REST_PATH = "initiateCall";

    public InitiateCall(ProfileUpdate content) {
      super(MiviLorClient.this, REST_PATH, content, SimpleResponse.class);
    }

    @Override
    public final InitiateCall set(String parameterName, Object value) {
      return (InitiateCall) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code inviteRequest} request.
   *
   * @param content the {@link app.model.InviteRequest}
   * @return the request
   */
  public final InviteRequest inviteRequest(app.model.InviteRequest content) throws IOException {
    // The model type is fully qualified because this client's inner class InviteRequest shadows
    // the simple name inside MiviLorClient.
    InviteRequest result = new InviteRequest(content);
    initialize(result);
    return result;
  }

  /** The {@code inviteRequest} request. */
  public final class InviteRequest extends MiviLorRequest<OperationResult> {

    private static final String REST_PATH = "inviteRequest";

    /**
     * Fully qualified here too: the bare name InviteRequest refers to this inner class, not the
     * model.
     */
    public InviteRequest(app.model.InviteRequest content) {
      super(MiviLorClient.this, REST_PATH, content, OperationResult.class);
    }

    @Override
    public final InviteRequest set(String parameterName, Object value) {
      return (InviteRequest) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code prefixDetails} request.
   *
   * @param content the {@link IdRequest}
   * @return the request
   */
  public final PrefixDetails prefixDetails(IdRequest content) throws IOException {
    PrefixDetails result = new PrefixDetails(content);
    initialize(result);
    return result;
  }

  /** The {@code prefixDetails} request. */
  public final class PrefixDetails extends MiviLorRequest<ErrorDetails> {

    /**
     * The IdRequest body is sent as JSON and the reply is read as ErrorDetails.
     */
    private static final String REST_PATH = "prefixDetails";

    public PrefixDetails(IdRequest content) {
      super(MiviLorClient.this, REST_PATH, content, ErrorDetails.class);
    }

    @Override
    public final PrefixDetails set(String parameterName, Object value) {
      return (PrefixDetails) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code pushToTrending} request.
   *
   * @param content the {@link IdRequest}
   * @return the request
   */
  public final PushToTrending pushToTrending(IdRequest content) throws IOException {
    PushToTrending result = new PushToTrending(content);
    initialize(result);
    return result;
  }

  /** The {@code pushToTrending} request. */
  public final class PushToTrending extends MiviLorRequest<Void> {

    /**
     * Typed as Void, so execute() can only yield null; callers get success or an exception, not a
     * response object.
     */
    private static final String REST_PATH = "pushToTrending";

    public PushToTrending(IdRequest content) {
      super(MiviLorClient.this, REST_PATH, content, Void.class);
    }

    @Override
    public final PushToTrending set(String parameterName, Object value) {
      return (PushToTrending) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code registerUser} request.
   *
   * @param content the {@link RegistrationRequest}
   * @return the request
   */
  public final RegisterUser registerUser(RegistrationRequest content) throws IOException {
    RegisterUser result = new RegisterUser(content);
    initialize(result);
    return result;
  }

  /** The {@code registerUser} request. */
  public final class RegisterUser extends MiviLorRequest<LoginResponse> {

    private static final String REST_PATH = "registerUser";

    public RegisterUser(RegistrationRequest content) {
      super(MiviLorClient.this, REST_PATH, content, LoginResponse.class);
    }

    @Override
    public final RegisterUser set(String parameterName, Object value) {
      return (RegisterUser) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code reportUser} request.
   *
   * @param content the {@link IdRequest}
   * @return the request
   */
  public final ReportUser reportUser(IdRequest content) throws IOException {
    ReportUser result = new ReportUser(content);
    initialize(result);
    return result;
  }

  /** The {@code reportUser} request. */
  public final class ReportUser extends MiviLorRequest<Void> {

    /**
     * Void response, as with pushToTrending: only failure is reported, through an exception.
     */
    private static final String REST_PATH = "reportUser";

    public ReportUser(IdRequest content) {
      super(MiviLorClient.this, REST_PATH, content, Void.class);
    }

    @Override
    public final ReportUser set(String parameterName, Object value) {
      return (ReportUser) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code searchDocUsersName} request.
   *
   * @param content the {@link UserSearchRequest}
   * @return the request
   */
  public final SearchDocUsersName searchDocUsersName(UserSearchRequest content) throws IOException {
    SearchDocUsersName result = new SearchDocUsersName(content);
    initialize(result);
    return result;
  }

  /** The {@code searchDocUsersName} request. */
  public final class SearchDocUsersName extends MiviLorRequest<UserSearchResponse> {

    private static final String REST_PATH = "searchDocUsersName";

    public SearchDocUsersName(UserSearchRequest content) {
      super(MiviLorClient.this, REST_PATH, content, UserSearchResponse.class);
    }

    @Override
    public final SearchDocUsersName set(String parameterName, Object value) {
      return (SearchDocUsersName) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code searchUsersName} request.
   *
   * @param content the {@link FriendSearchRequest}
   * @return the request
   */
  public final SearchUsersName searchUsersName(FriendSearchRequest content) throws IOException {
    SearchUsersName result = new SearchUsersName(content);
    initialize(result);
    return result;
  }

  /** The {@code searchUsersName} request. */
  public final class SearchUsersName extends MiviLorRequest<UsersResponse> {

    private static final String REST_PATH = "searchUsersName";

    public SearchUsersName(FriendSearchRequest content) {
      super(MiviLorClient.this, REST_PATH, content, UsersResponse.class);
    }

    @Override
    public final SearchUsersName set(String parameterName, Object value) {
      return (SearchUsersName) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code sendFile} request.
   *
   * @param content the {@link MediaRequest}
   * @return the request
   */
  public final SendFile sendFile(MediaRequest content) throws IOException {
    SendFile result = new SendFile(content);
    initialize(result);
    return result;
  }

  /** The {@code sendFile} request. */
  public final class SendFile extends MiviLorRequest<ResultResponse> {

    private static final String REST_PATH = "sendFile";

    public SendFile(MediaRequest content) {
      super(MiviLorClient.this, REST_PATH, content, ResultResponse.class);
    }

    @Override
    public final SendFile set(String parameterName, Object value) {
      return (SendFile) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code setProfilePicture} request.
   *
   * @param content the {@link ImageUploadUrl}
   * @return the request
   */
  public final SetProfilePicture setProfilePicture(ImageUploadUrl content) throws IOException {
    SetProfilePicture result = new SetProfilePicture(content);
    initialize(result);
    return result;
  }

  /** The {@code setProfilePicture} request. */
  public final class SetProfilePicture extends MiviLorRequest<Void> {

    /**
     * Void response; nothing comes back to read after the picture is set.
     */
    private static final String REST_PATH = "setProfilePicture";

    public SetProfilePicture(ImageUploadUrl content) {
      super(MiviLorClient.this, REST_PATH, content, Void.class);
    }

    @Override
    public final SetProfilePicture set(String parameterName, Object value) {
      return (SetProfilePicture) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code updateProfileInfo} request.
   *
   * @param content the {@link RegistrationRequest}
   * @return the request
   */
  public final UpdateProfileInfo updateProfileInfo(RegistrationRequest content) throws IOException {
    UpdateProfileInfo result = new UpdateProfileInfo(content);
    initialize(result);
    return result;
  }

  /** The {@code updateProfileInfo} request. */
  public final class UpdateProfileInfo extends MiviLorRequest<Void> {

    /**
     * Reuses RegistrationRequest as its body, the same type as registerUser, but expects no
     * response object.
     */
    private static final String REST_PATH = "updateProfileInfo";

    public UpdateProfileInfo(RegistrationRequest content) {
      super(MiviLorClient.this, REST_PATH, content, Void.class);
    }

    @Override
    public final UpdateProfileInfo set(String parameterName, Object value) {
      return (UpdateProfileInfo) super.set(parameterName, value);
    }
  }

  /**
   * Creates an initialized {@code uploadPicture} request.
   *
   * @param content the {@link ProfileImageRequest}
   * @return the request
   */
  public final UploadPicture uploadPicture(ProfileImageRequest content) throws IOException {
    UploadPicture result = new UploadPicture(content);
    initialize(result);
    return result;
  }

  /** The {@code uploadPicture} request. */
  public final class UploadPicture extends MiviLorRequest<UploadResult> {

    private static final String REST_PATH = "uploadPicture";

    public UploadPicture(ProfileImageRequest content) {
      super(MiviLorClient.this, REST_PATH, content, UploadResult.class);
    }

    @Override
    public final UploadPicture set(String parameterName, Object value) {
      return (UploadPicture) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link MiviLorClient}.
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    /**
     * Returns a new builder for the fixed service root and path, without a request initializer.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     */
    public Builder(NetHttpTransport transport, AndroidJsonFactory jsonFactory) {
      // Arguments in order: root URL, service path, no HttpRequestInitializer, and legacy data
      // wrapper off. With the wrapper off, responses are parsed as plain JSON objects rather than
      // unwrapped from a "data" envelope. Credentials, if needed, must be added with
      // setHttpRequestInitializer.
      super(
          transport,
          jsonFactory,
          "https://backend.example/_ah/api/",
          "miviLor/v1/",
          null,
          false);
      // Batched calls are posted to the root URL plus "batch".
      setBatchPath("batch");
    }

    /** Builds a new instance of {@link MiviLorClient}. */
    @Override
    public final AbstractGoogleJsonClient build() {
      // Declared to return the base type; callers need a cast to reach the request factory
      // methods.
      return new MiviLorClient(this);
    }

    @Override
    public final Builder setRootUrl(String rootUrl) {
      // The superclass returns this builder, so the cast always holds.
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public final AbstractGoogleJsonClient.Builder setServicePath(String servicePath) {
      // The return type stays the base Builder, so chaining after this call needs a cast to reach
      // Builder-only overrides.
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public final Builder setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
      // An initializer set here replaces the null passed in the constructor; it runs on every HTTP
      // request.
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public final Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    @Override
    public final AbstractGoogleJsonClient.Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      // Returns the base type; the cast holds because the superclass returns this.
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    @Override
    public final AbstractGoogleJsonClient.Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    @Override
    public final AbstractGoogleJsonClient.Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    @Override
    public final AbstractGoogleJsonClient.Builder setGoogleClientRequestInitializer(
        GoogleClientRequestInitializer httpRequestInitializer) {
      // Sets the per-request initializer that initialize(...) applies to every request made by the
      // factory methods.
      return (Builder) super.setGoogleClientRequestInitializer(httpRequestInitializer);
    }

    @Override
    public final AbstractGoogleClient.Builder setBatchPath(String batchPath) {
      // Overrides the "batch" path set in the constructor.
      return (Builder) super.setBatchPath(batchPath);
    }
  }
}
