/*
 * Runnable that invokes one of two static methods on a stored ad controller later: kind 0 calls z,
 * and every other kind calls B.
 */
package app.dispatch;

public final class AdControllerStepTask implements Runnable {
    public final com.inmobi.ads.controllers.d_2 controller;
    /**
     * Fixed at construction; only 0 is special-cased.
     */
    public final int kind;

    public AdControllerStepTask(com.inmobi.ads.controllers.d_2 controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.inmobi.ads.controllers.d_2.z(controller);
                break;
            default:
                com.inmobi.ads.controllers.d_2.B(controller);
                break;
        }
    }
}
