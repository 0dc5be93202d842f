// Stand-in for an R8-renamed SDK internal: pairs a receiver with the encoder for what it receives.
package r1;

import o1.n_2;

public class ReceiverWithEncoder {
    public n_2 c;
    public f0_2 d;
}
