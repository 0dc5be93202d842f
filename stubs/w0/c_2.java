// Stand-in for an R8-renamed FirebaseUI Auth internal: told when the keyboard's done key is pressed.
package w0;

public interface c_2 {
    void onDonePressed();
}
