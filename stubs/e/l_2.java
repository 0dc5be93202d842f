// Stand-in for Play Billing internals (not served by Maven Central): product details query parameters (a, the
// products); a product is its id (a) and type (b).
package e;

import java.util.List;

public final class l_2 {
    public final List<b_2> a;

    public l_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public List<b_2> a;
    }

    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(a_2 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a_2 {
            public String a;
            public String b;
        }
    }
}
