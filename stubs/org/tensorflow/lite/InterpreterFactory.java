// Stand-in for the TensorFlow Lite interpreter factory (not served by Maven Central): builds an org.tensorflow.lite.Interpreter.
package org.tensorflow.lite;

import java.io.File;

public class InterpreterFactory {
  public d_2 create(File modelFile, d_2.a_2 options) {
    return new Interpreter(modelFile);
  }
}
