// Stand-in for an ML Kit internal (not served by Maven Central; R8 name): builds the field-tag annotation of an encoder field descriptor.
package com.google.android.gms.internal.mlkit_common;

import java.lang.annotation.Annotation;

public final class zzbh {
  private int tag;

  public @interface Tag {
    int value();
  }

  public zzbh zza(int tag) {
    this.tag = tag;
    return this;
  }

  public Tag zzb() {
    final int value = tag;
    return new Tag() {
      @Override
      public int value() {
        return value;
      }

      @Override
      public Class<? extends Annotation> annotationType() {
        return Tag.class;
      }
    };
  }
}
