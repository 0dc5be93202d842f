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
        String sql = this.c;
        QueryInterceptorDatabase database = this.b;
        // Room's own query-callback lambdas, which the app never builds: mode 0 runs the text as
        // a query, any other mode as a statement.
        switch (this.a) {
            case 0:
                database.query(sql).close();
                return;
            default:
                database.execSQL(sql);
                return;
        }
    }
}
