/*
 * Declares one method, cancel, which takes the Throwable given as the cause.
 */
package app.flow;

public interface CancellableHandle {
    void cancel(Throwable cause);
}
