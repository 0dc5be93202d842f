// Stand-in for the TensorFlow Lite Interpreter (not served by Maven Central); no model runs. The
// model file must exist. A file name containing "yolo" gives a YOLO-shaped model (input
// [1,320,320,3] floats 0..1; output 7 x 2100 floats, channel-major: cx, cy, w, h, class 0, 1, 2),
// any other name an SSD-shaped one (input [1,300,300,3] bytes; outputs boxes [top, left, bottom,
// right], classes, scores, count). Rule: input pixels are read as R, G, B; a pixel is "skin" when
// R > 95, G > 40, B > 20, R > G, R > B and R - min(G, B) > 15. The share of skin pixels (0..1) is
// the score of one class-1 detection (YOLO: candidate 0) whose box bounds the skin pixels.
package org.tensorflow.lite;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Map;

public class Interpreter implements d_2 {
  private final boolean yolo;
  private final int size;
  private boolean closed;

  Interpreter(File modelFile) {
    if (modelFile == null || !modelFile.isFile()) {
      throw new IllegalArgumentException("Model file not found: " + modelFile);
    }
    yolo = modelFile.getName().toLowerCase(Locale.ROOT).contains("yolo");
    size = yolo ? 320 : 300;
  }

  @Override
  public Tensor getInputTensor(int inputIndex) {
    return () -> new int[] {1, size, size, 3};
  }

  @Override
  public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
    if (closed) {
      throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }
    ByteBuffer input = (ByteBuffer) inputs[0];
    int skin = 0;
    int left = size, top = size, right = 0, bottom = 0;
    for (int i = 0; i < size * size; i++) {
      int r = channel(input, i * 3), g = channel(input, i * 3 + 1), b = channel(input, i * 3 + 2);
      if (r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15) {
        skin++;
        left = Math.min(left, i % size);
        top = Math.min(top, i / size);
        right = Math.max(right, i % size + 1);
        bottom = Math.max(bottom, i / size + 1);
      }
    }
    float score = (float) skin / (size * size);
    float x1 = skin == 0 ? 0f : (float) left / size, y1 = skin == 0 ? 0f : (float) top / size;
    float x2 = (float) right / size, y2 = (float) bottom / size;
    if (yolo) {
      ByteBuffer out = (ByteBuffer) outputs.get(0);
      for (int i = 0; i < 7 * 2100; i++) {
        out.putFloat(i * 4, 0f);
      }
      out.putFloat(0, (x1 + x2) / 2);
      out.putFloat(2100 * 4, (y1 + y2) / 2);
      out.putFloat(2 * 2100 * 4, x2 - x1);
      out.putFloat(3 * 2100 * 4, y2 - y1);
      out.putFloat(5 * 2100 * 4, score);
    } else {
      ((float[][][]) outputs.get(0))[0][0] = new float[] {y1, x1, y2, x2};
      ((float[][]) outputs.get(1))[0][0] = 1f;
      ((float[][]) outputs.get(2))[0][0] = score;
      ((float[]) outputs.get(3))[0] = 1f;
    }
  }

  private int channel(ByteBuffer input, int index) {
    return yolo ? Math.round(input.getFloat(index * 4) * 255f) : input.get(index) & 0xFF;
  }

  @Override
  public void close() {
    closed = true;
  }
}
