// Stand-in for an ML Kit Face (not served by Maven Central): only its bounding box.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
  private final Rect boundingBox;

  Face(Rect boundingBox) {
    this.boundingBox = boundingBox;
  }

  public Rect getBoundingBox() {
    return boundingBox;
  }
}
