// Stand-in for Firebase platform info (not served by Maven Central): reads a library version from a component.
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        String extract(T component);
    }
}
