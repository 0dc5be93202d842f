/*
 * Runnable that later hands an AdMetaInfo to a controller, calling b_2.a for kind 0 and b_2.b for
 * any other kind, each with the controller and info captured at construction.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;

public final class AdMetaTask implements Runnable {
    public final AdMetaInfo info;
    public final com.inmobi.ads.controllers.b_2 controller;
    public final int kind;

    public AdMetaTask(com.inmobi.ads.controllers.b_2 controller, AdMetaInfo info, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.inmobi.ads.controllers.b_2.a(controller, info);
                break;
            default:
                com.inmobi.ads.controllers.b_2.b(controller, info);
                break;
        }
    }
}
