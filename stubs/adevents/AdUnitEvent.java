// Stand-in for an R8-renamed InMobi SDK internal: an ad unit event.
package adevents;

public class AdUnitEvent {
}
