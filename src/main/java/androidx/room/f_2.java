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
        int i = this.a;
        QueryInterceptorDatabase database = this.b;
        // Only mode 0 runs h; any other value, negative or large, runs b against the same
        // database.
        switch (i) {
            case 0:
                QueryInterceptorDatabase.h(database);
                return;
            default:
                QueryInterceptorDatabase.b(database);
                return;
        }
    }
}
