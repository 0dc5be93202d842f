// Stand-in for TensorFlow Lite (not served by Maven Central): the R8 names of InterpreterApi (d_2), its Options (a_2) and TfLiteRuntime (a_3).
package org.tensorflow.lite;

import java.util.ArrayList;
import java.util.List;

public interface d_2 extends InterpreterApi {
  class a_2 {
    public enum a_3 { FROM_APPLICATION_ONLY, FROM_SYSTEM_ONLY, PREFER_SYSTEM_OVER_APPLICATION }

    a_3 runtime = a_3.FROM_APPLICATION_ONLY;
    final List<DelegateFactory> delegateFactories = new ArrayList<>();

    public a_3 getRuntime() {
      return runtime;
    }
  }
}
