// Stand-in for an R8-renamed Facebook SDK internal: picks report files by name.
package e0;

import java.io.File;
import java.io.FilenameFilter;

public final class e_2 implements FilenameFilter {
    public final int a;

    public e_2(int kind) {
        this.a = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("analysis_log_");
    }
}
