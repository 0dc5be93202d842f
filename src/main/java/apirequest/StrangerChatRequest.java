package apirequest;

import com.daltalor.strangerchat.backend.strangerChat.StrangerChat;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;

/**
 * Base class for POST requests to the strangerChat service.
 */
public abstract class StrangerChatRequest<T> extends AbstractGoogleJsonClientRequest<T> {
  /**
   * @param client Google client
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   */
  public StrangerChatRequest(StrangerChat client, String uriTemplate, Object content) {
    super(client, "POST", uriTemplate, content, (Class<T>) Void.class);
  }

  public StrangerChatRequest<T> setParameter(Object value, String parameterName) {
    return (StrangerChatRequest<T>) super.set(parameterName, value);
  }
}
