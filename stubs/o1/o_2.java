// Stand-in for an R8-renamed SDK internal: a value handed to a receiver.
package o1;

public final class o_2 {
    public final Object a;

    public o_2(Object value) {
        this.a = value;
    }
}
