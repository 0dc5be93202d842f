/*
 * Holds one shared int constant, zero, and a class initializer that builds one instance.
 */
package app.constants;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AppConstants {
	public static final int DEFAULT_VALUE = 0;

	static {
		new AppConstants();
	}

	public AppConstants() {

	}
}
