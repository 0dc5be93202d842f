package com.daltalor.strangerchat.backend.strangerChat.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for CallServiceIncomingMsg.
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the strangerChat.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class CallServiceIncomingMsg extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private String appPrefix;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String body;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String firebaseId;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String from;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String token;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String type;

    /**
     * @return value or {@code null} for none
     */
    public String getAppPrefix() {
        // Each @Key field is serialized under its own Java name as the JSON key; null fields are
        // left out of the JSON.
        return appPrefix;
    }

    /**
     * @param appPrefix appPrefix or {@code null} for none
     */
    public CallServiceIncomingMsg setAppPrefix(String appPrefix) {
        // Setters return this so a message can be built in one chained expression.
        this.appPrefix = appPrefix;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getBody() {
        return body;
    }

    /**
     * @param body body or {@code null} for none
     */
    public CallServiceIncomingMsg setBody(String body) {
        this.body = body;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getFirebaseId() {
        return firebaseId;
    }

    /**
     * @param firebaseId firebaseId or {@code null} for none
     */
    public CallServiceIncomingMsg setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getFrom() {
        return from;
    }

    /**
     * @param from from or {@code null} for none
     */
    public CallServiceIncomingMsg setFrom(String from) {
        this.from = from;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getToken() {
        return token;
    }

    /**
     * @param token token or {@code null} for none
     */
    public CallServiceIncomingMsg setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getType() {
        return type;
    }

    /**
     * @param type type or {@code null} for none
     */
    public CallServiceIncomingMsg setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public CallServiceIncomingMsg set(String fieldName, Object value) {
        return (CallServiceIncomingMsg) super.set(fieldName, value);
    }

    @Override
    public CallServiceIncomingMsg clone() {
        // Narrows the return type so callers need no cast.
        return (CallServiceIncomingMsg) super.clone();
    }

}
