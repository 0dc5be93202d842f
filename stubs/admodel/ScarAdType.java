// Stand-in for Unity Ads SCAR internals (not served by Maven Central; R8-renamed package): ad formats, in the order callers map them.
package admodel;

public enum ScarAdType {
    INTERSTITIAL, REWARDED, BANNER
}
