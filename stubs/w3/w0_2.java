// Stand-in for a coroutine-library internal (R8 name): a shared flow's replay and buffer settings.
package w3;

import kotlinx.coroutines.channels.BufferOverflow;

public class w0_2<T> {
    public final int a;
    public final int b;
    public final BufferOverflow c;

    public w0_2(int replay, int bufferCapacity, BufferOverflow onBufferOverflow) {
        this.a = replay;
        this.b = bufferCapacity;
        this.c = onBufferOverflow;
    }
}
