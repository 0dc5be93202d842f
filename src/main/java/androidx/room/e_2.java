package androidx.room;

public final class e_2 implements Runnable {
    // Selects which call run() performs.
    public final int a;
    public final QueryInterceptorDatabase b;
    public final String c;

    public e_2(QueryInterceptorDatabase database, String text, int mode) {
        this.a = mode;
        this.b = database;
        this.c = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        String str = this.c;
        QueryInterceptorDatabase database = this.b;
        // Mode 0 passes the text to l, any other mode to j; the string is handed on unchanged,
        // null included.
        switch (i) {
            case 0:
                QueryInterceptorDatabase.l(database, str);
                return;
            default:
                QueryInterceptorDatabase.j(database, str);
                return;
        }
    }
}
