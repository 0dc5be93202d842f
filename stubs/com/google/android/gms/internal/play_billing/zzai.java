// Stand-in for Play Billing internals (not served by Maven Central): immutable lists.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzai {
    private zzai() {
    }

    public static <E> List<E> zzj(List<E> items) {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    public static <E> List<E> zzk() {
        return Collections.emptyList();
    }
}
