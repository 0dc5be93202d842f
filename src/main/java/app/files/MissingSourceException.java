package app.files;

import com.ironsource.me;

import app.files.c_2;

public final class MissingSourceException extends c_2 {
    public MissingSourceException(me source) {
        // No destination is recorded here, only the missing source.
        super(source, null, "The source file doesn't exist.");
    }
}
