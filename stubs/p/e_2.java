// Stand-in for a coroutine-library internal (R8 name): a named marker object compared by identity.
package p;

public final class e_2 {
    public final String a;

    public e_2(String symbol) {
        this.a = symbol;
    }

    @Override
    public String toString() {
        return "<" + a + ">";
    }
}
