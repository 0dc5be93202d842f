// Stand-in for a Firebase ML model downloader internal (not served by Maven Central): a log event and its encoding.
package com.google.firebase.ml.modeldownloader.internal;

import java.nio.charset.StandardCharsets;

public class FirebaseMlLogEvent {
    // Encodes the event for the transport.
    public static byte[] a(FirebaseMlLogEvent event) {
        return String.valueOf(event).getBytes(StandardCharsets.UTF_8);
    }
}
