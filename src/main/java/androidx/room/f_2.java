package androidx.room;

public final class f_2 implements Runnable {
    // Selects which call run() performs.
    public final int a;
    public final QueryInterceptorDatabase b;

    public f_2(QueryInterceptorDatabase database, int mode) {
        this.a = mode;
        this.b = database;
    }

    @Override // java.lang.Runnable
    public final void run() {
        QueryInterceptorDatabase database = this.b;
        // Room's own query-callback lambdas, which the app never builds; each calls the public
        // transaction member it reports.
        switch (this.a) {
            case 0:
                database.setTransactionSuccessful();
                return;
            default:
                database.endTransaction();
                return;
        }
    }
}
