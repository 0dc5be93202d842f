// Stand-in for a renamed coroutine-library internal (R8 name): a waiter that segments resume.
package coroutine;

import segments.SegmentNode;

public interface ResumableHandle {
    void onDispatch(SegmentNode<?> segment, int index);

    boolean canResume(Object segment, Object index);

    void setResult(Object result);
}
