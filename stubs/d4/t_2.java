// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): Interceptor; called members only.
package d4;

import java.io.IOException;

public interface t_2 {
    b0_2 a(app.http.f_2 chain) throws IOException;
}
