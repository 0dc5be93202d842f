// Stand-in for an R8-renamed InMobi SDK internal: receives ad unit events.
package adevents;

public interface AdEventListener {
}
