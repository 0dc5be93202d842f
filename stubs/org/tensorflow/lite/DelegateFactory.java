// Stand-in for the TensorFlow Lite DelegateFactory (not served by Maven Central); delegates change nothing here.
package org.tensorflow.lite;

public interface DelegateFactory {
}
