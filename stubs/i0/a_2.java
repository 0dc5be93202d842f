// Stand-in for an R8-renamed Facebook SDK internal: a saved instrument report, read by its file name.
package i0;

public final class a_2 {
    public final String a;
    public String b;
    public String c;

    public a_2(String name) {
        this.a = name;
    }

    @Override
    public String toString() {
        return String.valueOf(b) + ":" + c;
    }
}
