// Stand-in for Unity Ads SCAR internals (not served by Maven Central; R8-renamed package): told when an ad finished loading.
package scarmodel;

public interface AdLoadListener {
    void onAdLoaded();
}
