/*
 * Signals an absent source file; no destination applies, so null is passed.
 */
package app.files;

import com.ironsource.me;

public final class MissingSourceException extends FileOperationException {
    public MissingSourceException(me source) {
        super(source, null, "The source file doesn't exist.");
    }
}
