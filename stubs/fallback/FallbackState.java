// Stand-in for an R8-renamed future library internal: what a fallback chain keeps between tries.
package fallback;

public final class FallbackState {
    public Object iterator;
    public Object source;
    public Object future;
}
