// Stand-in for the TensorFlow Lite InterpreterApi (not served by Maven Central); the interpreter is org.tensorflow.lite.Interpreter.
package org.tensorflow.lite;

import java.util.Map;

public interface InterpreterApi extends AutoCloseable {
  Tensor getInputTensor(int inputIndex);

  void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs);

  @Override
  void close();

  class Options extends d_2.a_2 {
    public enum TfLiteRuntime { FROM_APPLICATION_ONLY, FROM_SYSTEM_ONLY, PREFER_SYSTEM_OVER_APPLICATION }

    public Options setRuntime(TfLiteRuntime runtime) {
      this.runtime = d_2.a_2.a_3.values()[runtime.ordinal()];
      return this;
    }

    public Options addDelegateFactory(DelegateFactory delegateFactory) {
      delegateFactories.add(delegateFactory);
      return this;
    }
  }
}
