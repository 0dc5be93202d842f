// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): Okio ForwardingSink; called members only.
package o4;

import java.io.IOException;

public class i_2 implements y_2 {
    public final y_2 delegate;

    public i_2(y_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void f(e_2 source, long byteCount) throws IOException {
        delegate.f(source, byteCount);
    }
}
