// Stand-in for Play services common utilities (not served by Maven Central).
package com.google.android.gms.common.util;

public interface BiConsumer<T, U> {
  void accept(T t, U u);
}
