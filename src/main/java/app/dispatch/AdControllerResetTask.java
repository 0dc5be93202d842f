/*
 * Runnable that invokes one of two static methods on a stored ad controller later: kind 0 calls t,
 * and every other kind calls s.
 */
package app.dispatch;

public final class AdControllerResetTask implements Runnable {
    public final com.inmobi.ads.controllers.e_2 controller;
    /**
     * Fixed at construction; only 0 is special-cased.
     */
    public final int kind;

    public AdControllerResetTask(com.inmobi.ads.controllers.e_2 controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.inmobi.ads.controllers.e_2.t(controller);
                break;
            default:
                com.inmobi.ads.controllers.e_2.s(controller);
                break;
        }
    }
}
