// Stand-in for an R8-renamed SDK internal: holds the listener events are handed to.
package events;

import payload.Payload;

public class EventHolder {
    public Listener listener;

    public interface Listener {
        void onEvent(EventTarget target, int count, EventRecord.Details details, Payload payload);
    }
}
