// Stand-in for an R8-renamed Facebook SDK internal: one instrument report read from a file.
package e0;

import java.io.File;

public final class c_2 {
    public final File a;

    public c_2(File file) {
        this.a = file;
    }

    public boolean b() {
        return a != null && a.isFile();
    }

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
