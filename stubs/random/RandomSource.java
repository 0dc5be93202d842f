// Stand-in for an R8-renamed Kotlin standard-library class: a source of random numbers.
package random;

public abstract class RandomSource {
    public abstract int nextInt2();

    public abstract long nextLong2();

    public abstract int nextBits(int bits);
}
