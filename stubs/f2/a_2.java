// Stand-in for an R8-renamed Unity Ads SCAR internal: makes the ad request builder.
package f2;

import com.google.android.gms.ads.AdRequest;

public class a_2 {
    public AdRequest.Builder b() {
        return new AdRequest.Builder();
    }
}
