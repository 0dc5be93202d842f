// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): byte-array RequestBody (b, c = counts, d = bytes).
package d4;

public class z_2 extends a0_2 {
    public int b;
    public int c;
    public byte[] d;
}
