// Stand-in for Firebase components (not served by Maven Central): looks up the components others depend on.
package com.google.firebase.components;

public interface ComponentContainer {
}
