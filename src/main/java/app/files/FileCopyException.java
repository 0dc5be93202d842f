package app.files;

import com.ironsource.me;

import app.files.c_2;

/**
 * Keeps both source and destination, so a failed copy reports both ends.
 */
public final class FileCopyException extends c_2 {
    public FileCopyException(me source, me destination, String message) {
        super(source, destination, message);
    }
}
