// Stand-in for Google datatransport (not served by Maven Central): the backend and priority events go to.
package com.google.android.datatransport.runtime;

public abstract class TransportContext {
}
