// Stand-in for an R8-renamed Facebook SDK internal: instrument report files.
package e0;

import java.io.File;

public final class f_2 {
    // The report directory; none here.
    public static File b() {
        return null;
    }

    public static void g(String name, String content) {
    }
}
