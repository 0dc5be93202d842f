// Stand-in for Unity Ads SCAR internals (not served by Maven Central; R8-renamed package): one ad load for a placement.
package admodel;

public class AdLoadRequest {
    public final String placementId;
    public final String id;
    public final Object metadata;

    public AdLoadRequest(String placementId, String id, Object metadata) {
        this.placementId = placementId;
        this.id = id;
        this.metadata = metadata;
    }
}
