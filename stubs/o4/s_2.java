// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): Okio RealBufferedSink; called members only.
package o4;

import java.io.Closeable;

public class s_2 implements Closeable {
    public final y_2 sink;

    public s_2(y_2 sink) {
        this.sink = sink;
    }

    public void a(byte[] source, int b, int c) {
    }

    @Override
    public void close() {
    }
}
