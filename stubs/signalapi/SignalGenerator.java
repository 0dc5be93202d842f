// Stand-in for Unity Ads SCAR internals (not served by Maven Central; R8-renamed package): makes bidding signals for ad placements.
package signalapi;

import admodel.ScarAdType;

import android.content.Context;

import com.unity3d.scar.adapter.common.LoadCompletionCounter;

public abstract class SignalGenerator {
    public abstract void generateSignal(Context context, String placementId, ScarAdType scarAdType,
                                        LoadCompletionCounter counter, SignalResponse metadata);

    public abstract void generateSignalWithoutPlacementId(Context context, ScarAdType scarAdType,
                                                          LoadCompletionCounter counter, SignalResponse metadata);
}
