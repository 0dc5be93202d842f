// Stand-in for TensorFlow Lite's runtime lookup (not served by Maven Central), R8 names: a logger, d one "logged" flag per runtime, c_2 the system (Play services) runtime, which is present, b_2 the application runtime, which is not linked.
package org.tensorflow.lite;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public final class TensorFlowLite {
  public static final Logger a = Logger.getLogger(TensorFlowLite.class.getName());
  public static final AtomicBoolean[] d = {new AtomicBoolean(), new AtomicBoolean(), new AtomicBoolean()};

  private TensorFlowLite() {
  }

  /** A runtime: its interpreter factory a, or the error b when it is missing. */
  public static final class RuntimeClient {
    public final InterpreterFactory a;
    public final Throwable b;

    RuntimeClient(InterpreterFactory a, Throwable b) {
      this.a = a;
      this.b = b;
    }
  }

  public static final class b_2 {
    public static final RuntimeClient a = new RuntimeClient(null, new ClassNotFoundException("org.tensorflow.lite.InterpreterFactoryImpl"));
  }

  public static final class c_2 {
    public static final RuntimeClient a = new RuntimeClient(new InterpreterFactory(), null);
  }
}
