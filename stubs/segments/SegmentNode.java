// Stand-in for a renamed coroutine-library internal (R8 name): a node of a segment list.
package segments;

public abstract class SegmentNode<S extends SegmentNode<S>> {
    public final long id;

    public SegmentNode(long id) {
        this.id = id;
    }
}
