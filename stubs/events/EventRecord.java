// Stand-in for an R8-renamed SDK internal: a recorded event.
package events;

public class EventRecord {
    public static class Details {
    }
}
