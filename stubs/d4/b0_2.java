// Stand-in for an R8-renamed OkHttp/Okio internal (not a served class): Response (a = request, c = code, g = body) and its builder a_2; called members only.
package d4;

import app.http.g_2;

public class b0_2 {
    public y_2 a;
    public int c;
    public g_2 g;

    public String b(String name) {
        return null;
    }

    public static class a_2 {
        public y_2 a;
        public int c;
        public Object e;
        public g_2 g;
        public long k;
        public long l;

        public a_2() {
        }

        public a_2(b0_2 response) {
            a = response.a;
            c = response.c;
            g = response.g;
        }

        public b0_2 a() {
            b0_2 response = new b0_2();
            response.a = a;
            response.c = c;
            response.g = g;
            return response;
        }
    }
}
