// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): Okio (a = its logger).
package o4;

import java.util.logging.Logger;

public final class r_2 {
    public static final Logger a = Logger.getLogger("okio.Okio");
}
