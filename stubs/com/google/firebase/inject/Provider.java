// Stand-in for Firebase inject (not served by Maven Central): supplies a value.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
