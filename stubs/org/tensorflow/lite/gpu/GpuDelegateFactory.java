// Stand-in for the TensorFlow Lite GPU delegate factory (not served by Maven Central); the interpreter runs the same with or without it.
package org.tensorflow.lite.gpu;

import org.tensorflow.lite.DelegateFactory;

public class GpuDelegateFactory implements DelegateFactory {
}
