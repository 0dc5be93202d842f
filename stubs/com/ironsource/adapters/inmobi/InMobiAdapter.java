// Stand-in for the ironSource / LevelPlay SDK (not served by Maven Central): the InMobi adapter of LevelPlay; its init
// step does nothing here.
package com.ironsource.adapters.inmobi;

import android.content.Context;

public class InMobiAdapter {
    public static void a(Context context, String accountId, InMobiAdapter adapter, InMobiInitListener listener) {
    }
}
