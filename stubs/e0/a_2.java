// Stand-in for an R8-renamed Facebook SDK internal: the callback of a report upload.
package e0;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

public final class a_2 implements GraphRequest.Callback {
    public final c_2 a;
    public final int b;

    public a_2(c_2 data, int kind) {
        this.a = data;
        this.b = kind;
    }

    @Override
    public void onCompleted(GraphResponse response) {
    }
}
