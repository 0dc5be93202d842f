// Stand-in for Play Billing internals (not served by Maven Central): consume parameters (a is the purchase token).
package e;

public final class e_2 {
    public final String a;

    e_2(String purchaseToken) {
        this.a = purchaseToken;
    }

    public static final class a_2 {
        public String a;

        public e_2 a() {
            if (a == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            return new e_2(a);
        }
    }
}
