/*
 * Runnable that defers a call on a stored controller: kind 0 calls a_2.d, and any other kind calls
 * the nested a_2$f.b, both with the same controller.
 */
package app.dispatch;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$f;

public final class AdInitTask implements Runnable {
    public final a_2 controller;
    public final int kind;

    public AdInitTask(a_2 controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                a_2.d(controller);
                break;
            default:
                a_2$f.b(controller);
                break;
        }
    }
}
