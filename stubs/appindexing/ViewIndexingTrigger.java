// Stand-in for an R8-renamed Facebook SDK internal: the shake detector that starts view indexing.
package appindexing;

public final class ViewIndexingTrigger {
    public interface OnShakeListener {
        void onShake();
    }
}
