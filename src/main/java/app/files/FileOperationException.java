package app.files;

import com.ironsource.me;

import java.io.IOException;

/**
 * A file operation that failed on source, and on destination when there is one.
 */
public class FileOperationException extends IOException {
    public final me source;
    public final me destination;

    public FileOperationException(me source, me destination, String message) {
        super(message);
        this.source = source;
        this.destination = destination;
    }
}
