// Stand-in for Unity Ads SCAR internals (not served by Maven Central; R8-renamed package): the signals an adapter reported.
package admodel;

public class SignalMetadata {
}
