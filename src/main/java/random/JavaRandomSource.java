package random;

import java.util.Random;

public abstract class JavaRandomSource extends kotlin.random.Random {
    
    /**
     * Returns the java.util.Random instance that backs this source.
     */
    public abstract Random random();
    
    @Override
    public final int nextInt() {
        return random().nextInt();
    }
    
    @Override
    public final long nextLong() {
        return random().nextLong();
    }
    
    /**
     * Returns the given number of random bits, up to 32; zero bits yield 0.
     */
    @Override
    public final int nextBits(int bits) {
        // All ones for a positive bit count, zero otherwise.
        int mask = -bits >> 31;
        int x = random().nextInt();
		// Shift counts use only the low five bits, so bits 0 shifts by nothing and the mask clears
		// the result. With bits 8 the shift is 24, giving 0 to 255.
		x >>>= 32 - bits;
		return mask & x;
    }

}
