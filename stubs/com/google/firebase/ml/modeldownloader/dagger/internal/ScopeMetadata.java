// Stand-in for the Firebase ML model downloader's shaded Dagger (not served by Maven Central): scope of a binding.
package com.google.firebase.ml.modeldownloader.dagger.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ScopeMetadata {
    String value() default "";
}
