// Stand-in for ML Kit's InputImage: an image file.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;
import java.io.File;

public class InputImage {
  public final File file;

  private InputImage(File file) { this.file = file; }

  public static InputImage fromFilePath(Context context, Uri uri) { return new InputImage(new File(uri.getPath())); }
}
