/*
 * Holds the ordinals 1 to 11 and helpers that throw NullPointerException for 0.
 */
package app.ui;

public final class OrdinalUtil {
	public static final int[] ORDINALS = new int[] { 1, 2, 3, 4, 5, 6,
			7, 8, 9, 10, 11 };

	// Ordinals start at 1, so 0 is rejected.
	public static boolean isEqual(int outer, int inner) {
		if (outer == 0) {
			throw new NullPointerException();
		}
		return outer == inner;
	}

	public static int decrement(int x) {
		if (x == 0) {
			throw new NullPointerException();
		}
		return x - 1;
	}

	/**
	 * Copies the first length ordinals, so 3 gives {1, 2, 3}; lengths above 11 make arraycopy
	 * throw.
	 */
	public static int[] copyPrefix(int length) {
		int[] copy = new int[length];
		System.arraycopy(ORDINALS, 0, copy, 0, length);
		return copy;
	}
}
