package com.daltalor.strangerchat.backend.strangerChat;

import apirequest.StrangerChatRequest;
import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Preconditions;
import com.daltalor.strangerchat.backend.strangerChat.model.CallServiceIncomingMsg;

import java.io.IOException;

/**
 * Service definition for StrangerChat (v1).
 */
@SuppressWarnings("javadoc")
public class StrangerChat extends AbstractGoogleJsonClient {

    static {
        // Fails when the class loads with a google-api-client older than 1.15.
        Preconditions.checkState(
                GoogleUtils.MAJOR_VERSION > 1 || GoogleUtils.MINOR_VERSION >= 15,
                "You are currently running with version %s of google-api-client. " +
                        "You need at least version 1.15 of google-api-client to run version " +
                        "1.25.0 of the strangerChat library.", GoogleUtils.VERSION);
    }

    /**
     * Constructor.
     *
     * <p>
     * Use {@link Builder} if you need to specify any of the optional parameters.
     * </p>
     *
     * @param transport              HTTP transport
     * @param jsonFactory            JSON factory
     * @param httpRequestInitializer HTTP request initializer
     */
    public StrangerChat(HttpTransport transport, JsonFactory jsonFactory,
                        HttpRequestInitializer httpRequestInitializer) {
        // Delegates to the Builder, so this instance gets the Builder's default root URL, service
        // path and batch path.
        this(new StrangerChat.Builder(transport, jsonFactory, httpRequestInitializer));
    }

    /**
     * @param content parameter of the method
     * @return the request
     */
    public SendMsgRequest sendMsg(CallServiceIncomingMsg content) throws IOException {
        // Only builds the request; nothing is sent until the caller executes the returned object.
        SendMsgRequest result = new SendMsgRequest(content);
        // Applies any client-wide request initializer before the caller can modify or execute the
        // request.
        initialize(result);
        return result;
    }

    /**
     * Inner, non-static class: each request is bound to the StrangerChat instance that created it
     * and uses that client's URLs and initializers.
     */
    public final class SendMsgRequest extends StrangerChatRequest<Void> {

        /**
         * Resolved against the root URL and service path, so the call reaches
         * strangerChat/v1/sendMsg under the root.
         */
        private static final String REST_PATH = "sendMsg";

        /**
         * Creates a request for the "sendMsg" method of the strangerChat server.
         *
         * @param content the {@link CallServiceIncomingMsg}
         */
        public SendMsgRequest(CallServiceIncomingMsg content) {
            // The body is serialized as JSON; a null content is passed through unchanged.
            super(StrangerChat.this, REST_PATH, content);
        }

        @Override
        public final SendMsgRequest set(String parameterName, Object value) {
            // Both set and setParameter forward to the superclass setParameter, which takes the
            // value first and the name second.
            return (SendMsgRequest) super.setParameter(value, parameterName);
        }

        @Override
        public final SendMsgRequest setParameter(Object value, String parameterName) {
            return (SendMsgRequest) super.setParameter(value, parameterName);
        }
    }

    /**
     * @param content parameter of the method
     * @return the request
     */
    public SendMsgWithFbRequest sendMsgWithFB(CallServiceIncomingMsg content) throws IOException {
        // Same flow as sendMsg; only the REST path differs.
        SendMsgWithFbRequest result = new SendMsgWithFbRequest(content);
        initialize(result);
        return result;
    }

    public final class SendMsgWithFbRequest extends StrangerChatRequest<Void> {

        /**
         * Resolves to strangerChat/v1/sendMsgWithFB under the root URL.
         */
        private static final String REST_PATH = "sendMsgWithFB";

        /**
         * Creates a request for the "sendMsgWithFB" method of the strangerChat server.
         *
         * @param content the {@link CallServiceIncomingMsg}
         */
        public SendMsgWithFbRequest(CallServiceIncomingMsg content) {
            super(StrangerChat.this, REST_PATH, content);
        }

        @Override
        public final SendMsgWithFbRequest set(String parameterName, Object value) {
            return (SendMsgWithFbRequest) super.setParameter(value, parameterName);
        }

        @Override
        public final SendMsgWithFbRequest setParameter(Object value, String parameterName) {
            return (SendMsgWithFbRequest) super.setParameter(value, parameterName);
        }
    }

    /**
     * Builder for {@link StrangerChat}.
     */
    public static final class Builder extends AbstractGoogleJsonClient.Builder {

        /**
         * Returns an instance of a new builder.
         *
         * @param transport              HTTP transport
         * @param jsonFactory            JSON factory
         * @param httpRequestInitializer HTTP request initializer
         */
        public Builder(HttpTransport transport, JsonFactory jsonFactory,
                       HttpRequestInitializer httpRequestInitializer) {
            // Arguments in order: root URL, service path, initializer, then false so responses are
            // not read as wrapped in a data envelope.
            super(
                    transport,
                    jsonFactory,
                    "https://messaging-service.example/_ah/api/",
                    "strangerChat/v1/",
                    httpRequestInitializer,
                    false);
            // Batch calls go to the root URL plus "batch", not under the service path.
            setBatchPath("batch");
        }

        /**
         * Builds a new instance of {@link StrangerChat}.
         */
        @Override
        public StrangerChat build() {
            return new StrangerChat(this);
        }

        /**
         * Every override below only narrows the return type to Builder, so chained setter calls
         * still end in build() returning StrangerChat.
         */
        @Override
        public Builder setRootUrl(String rootUrl) {
            return (Builder) super.setRootUrl(rootUrl);
        }

        @Override
        public Builder setServicePath(String servicePath) {
            return (Builder) super.setServicePath(servicePath);
        }

        @Override
        public Builder setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
            return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
        }

        @Override
        public Builder setApplicationName(String applicationName) {
            return (Builder) super.setApplicationName(applicationName);
        }

        @Override
        public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
            return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
        }

        @Override
        public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
            return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
        }

        @Override
        public Builder setSuppressAllChecks(boolean suppressAllChecks) {
            return (Builder) super.setSuppressAllChecks(suppressAllChecks);
        }

        @Override
        public Builder setGoogleClientRequestInitializer(
                GoogleClientRequestInitializer googleClientRequestInitializer) {
            return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
        }

        @Override
        public Builder setBatchPath(String batchPath) {
            return (Builder) super.setBatchPath(batchPath);
        }
    }

    public StrangerChat(Builder builder) {
        // The system property livetalk.api.root, when set, replaces the root URL.
        super(builder.setRootUrl(System.getProperty("livetalk.api.root", builder.getRootUrl())));
    }

    /**
     * Final, so subclasses cannot change how requests are initialized.
     */
    @Override
    public final void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
        super.initialize(httpClientRequest);
    }
}
