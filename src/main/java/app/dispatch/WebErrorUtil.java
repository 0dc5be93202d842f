/*
 * Reads the given WebResourceError's code and returns nothing.
 */
package app.dispatch;

import android.webkit.WebResourceError;

public final class WebErrorUtil {
	public static void logErrorCode(final WebResourceError webResourceError) {
		webResourceError.getErrorCode();
	}
}
