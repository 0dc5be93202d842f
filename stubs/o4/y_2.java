// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): Okio Sink; called members only.
package o4;

import java.io.IOException;

public interface y_2 {
    void f(e_2 source, long byteCount) throws IOException;
}
