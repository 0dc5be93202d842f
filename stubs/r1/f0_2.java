// Stand-in for an R8-renamed SDK internal: encodes bytes as Base64 text with the given flags.
package r1;

import android.util.Base64;

public class f0_2 {
    public String e(int flags, byte[] bytes) {
        return Base64.encodeToString(bytes, flags);
    }
}
