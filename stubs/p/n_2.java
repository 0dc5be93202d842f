// Stand-in for an R8-renamed Facebook SDK internal: the app-events manager's app-settings callback.
package p;

import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;

public final class n_2 implements FetchedAppSettingsManager.FetchedAppSettingsCallback {
    @Override
    public void onSuccess(FetchedAppSettings settings) {
    }

    @Override
    public void onError() {
    }
}
