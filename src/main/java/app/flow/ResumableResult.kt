/*
 * Tracks a one-shot coroutine selection with a single lock-free state word in the volatile state
 * field, changed only through STATE_UPDATER. tryResume adds segments to an immutable list while
 * the state is REGISTERED or already a list. Cancellation moves any state except COMPLETED to
 * CANCELLED. Once the state is COMPLETED, a Marker or CANCELLED, later tryResume calls report that
 * instead of storing.
 */
package app.flow

import kotlin.coroutines.CoroutineContext
import coroutine.ContinuationBase
import coroutine.PendingMarker
import coroutine.ResumableHandle
import app.flow.FlowSupport.Companion.CANCELLED
import app.flow.FlowSupport.Companion.COMPLETED
import app.flow.FlowSupport.Companion.REGISTERED
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import segments.SegmentNode

class ResumableResult<R> : ContinuationBase(), CancellableHandle, ResumableHandle {
    @JvmField
    var result: Any? = null

    @Volatile
    private var state: Any? = null
    override val context: CoroutineContext?
        get() = null

    /**
     * Acts as a cancellation handler that forwards to cancel.
     */
    override fun invoke(cause: Throwable?) {
        cancel(cause)
    }

    override fun onDispatch(segment: SegmentNode<*>, index: Int) {}
    /**
     * Retries the compare-and-set until it wins against other writers. Cancel is a no-op once
     * COMPLETED.
     */
    override fun cancel(cause: Throwable?) {
        while (true) {
            val curState = STATE_UPDATER.get(this)
            if (curState === COMPLETED) return
            if (STATE_UPDATER.compareAndSet(this, curState, CANCELLED)) return
        }
    }

    /**
     * True only when the segment was stored (code 1).
     */
    override fun canResume(segment: Any?, index: Any?) = tryResume(segment) == 1
    override fun setResult(result: Any?) {
        this.result = result
    }

    // Adds the segment to the pending list: 1 when stored, 2 when cancelled, 3 when completed.
    fun tryResume(segment: Any?): Int {
        var curState: Any? = null
        while (true) {
            val newState: Any
            curState = STATE_UPDATER.get(this)
            when (curState) {
                is PendingMarker -> {
                    continue
                }
                COMPLETED, is ResumableResult<*>.Marker -> return 3
                CANCELLED -> {
                    return 2
                }
                REGISTERED -> {
                    // The first registration starts a one-element list.
                    newState = listOf(segment)
                }
                is List<*> -> {
                    // Builds a new list, so readers of the old list never see it change.
                    newState = curState + segment
                }
                else -> error("Unexpected state: $curState")
            }
            // On a lost race the outer loop re-reads the changed state and decides again.
            do {
                if (STATE_UPDATER.compareAndSet(this, curState, newState)) return 1
            } while (STATE_UPDATER.get(this) === curState)
        }
    }

    inner class Marker

    companion object {
        /**
         * The updater finds the field by the name "state", so renaming that field breaks
         * construction.
         */
        @JvmField
        val STATE_UPDATER: AtomicReferenceFieldUpdater<ResumableResult<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                ResumableResult::class.java,
                Any::class.java, "state"
            )
    }
}
