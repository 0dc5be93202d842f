package androidx.room;

public final class b_2 implements Runnable {
    // Selects which call run() performs.
    public final int a;
    public final QueryInterceptorDatabase b;

    public b_2(QueryInterceptorDatabase database, int mode) {
        this.a = mode;
        this.b = database;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        QueryInterceptorDatabase database = this.b;
        // Modes 0 and 1 pick m and i; every other value, including negatives, falls through to c
        // on the database.
        switch (i) {
            case 0:
                QueryInterceptorDatabase.m(database);
                return;
            case 1:
                QueryInterceptorDatabase.i(database);
                return;
            default:
                QueryInterceptorDatabase.c(database);
                return;
        }
    }
}
