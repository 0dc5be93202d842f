// Stand-in for Unity Ads SCAR internals (not served by Maven Central; R8-renamed package): the signals made so far, by placement, and the last error.
package signalapi;

import java.util.HashMap;
import java.util.Map;

public class SignalResponse {
    public final Map<String, String> signals = new HashMap<>();
    public String error;
}
