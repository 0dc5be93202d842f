// Stand-in for a renamed coroutine-library internal (R8 name): marks a state that another thread is settling.
package coroutine;

public final class PendingMarker {
}
