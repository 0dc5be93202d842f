// Stand-in for an R8-renamed SDK internal: receives values.
package o1;

public class n_2 {
    public void c(o_2 value) {
    }
}
