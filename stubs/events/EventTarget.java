// Stand-in for an R8-renamed SDK internal: the view an event is about.
package events;

public class EventTarget {
}
