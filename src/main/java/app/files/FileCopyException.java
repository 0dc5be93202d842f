/*
 * Exception for a failed copy, passing source, destination and message to the parent.
 */
package app.files;

import com.ironsource.me;

public final class FileCopyException extends FileOperationException {
    public FileCopyException(me source, me destination, String message) {
        super(source, destination, message);
    }
}
