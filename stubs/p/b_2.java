// Stand-in for an R8-renamed Facebook SDK internal: a background task chosen by kind.
package p;

public final class b_2 implements Runnable {
    public final int a;

    public b_2(int kind) {
        this.a = kind;
    }

    @Override
    public void run() {
    }
}
