// Stand-in for ML Kit face detection (not served by Maven Central). Rule: a pixel of the YV12
// image (BT.601 full range) is a "face marker" when G >= 128 and G exceeds both R and B by more
// than 48 (a bright green); each 8-connected group of marker pixels whose bounding box is at least
// minFaceSize x the image width wide is one face with that box. The returned task is complete.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FaceDetection {
  private FaceDetection() {
  }

  public static FaceDetector getClient(FaceDetectorOptions options) {
    return new FaceDetector() {
      private boolean closed;

      @Override
      public Task<List<Face>> process(InputImage image) {
        if (closed) {
          return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        return Tasks.forResult(detect(image, options.minFaceSize));
      }

      @Override
      public void close() {
        closed = true;
      }
    };
  }

  private static List<Face> detect(InputImage image, float minFaceSize) {
    int w = image.getWidth(), h = image.getHeight(), cw = (w + 1) / 2;
    ByteBuffer data = image.getByteBuffer();
    int vStart = w * h, uStart = vStart + cw * ((h + 1) / 2);
    boolean[] marker = new boolean[w * h];
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        int c = (y / 2) * cw + x / 2;
        float luma = data.get(y * w + x) & 0xFF;
        float v = (data.get(vStart + c) & 0xFF) - 128, u = (data.get(uStart + c) & 0xFF) - 128;
        float r = luma + 1.402f * v, g = luma - 0.344f * u - 0.714f * v, b = luma + 1.772f * u;
        marker[y * w + x] = g >= 128 && g - r > 48 && g - b > 48;
      }
    }
    List<Face> faces = new ArrayList<>();
    int[] stack = new int[w * h];
    for (int start = 0; start < w * h; start++) {
      if (!marker[start]) {
        continue;
      }
      marker[start] = false;
      int size = 0;
      stack[size++] = start;
      int left = w, top = h, right = 0, bottom = 0;
      while (size > 0) {
        int p = stack[--size], px = p % w, py = p / w;
        left = Math.min(left, px);
        top = Math.min(top, py);
        right = Math.max(right, px + 1);
        bottom = Math.max(bottom, py + 1);
        for (int ny = Math.max(0, py - 1); ny <= Math.min(h - 1, py + 1); ny++) {
          for (int nx = Math.max(0, px - 1); nx <= Math.min(w - 1, px + 1); nx++) {
            if (marker[ny * w + nx]) {
              marker[ny * w + nx] = false;
              stack[size++] = ny * w + nx;
            }
          }
        }
      }
      if (right - left >= minFaceSize * w) {
        faces.add(new Face(new Rect(left, top, right, bottom)));
      }
    }
    return faces;
  }
}
