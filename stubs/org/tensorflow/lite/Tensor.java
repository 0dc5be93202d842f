// Stand-in for the TensorFlow Lite Tensor (not served by Maven Central): only its shape.
package org.tensorflow.lite;

public interface Tensor {
  int[] shape();
}
