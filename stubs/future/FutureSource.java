// Stand-in for an R8-renamed future library internal: a source of futures a fallback chain tries in turn.
package future;

public interface FutureSource {
}
