// Stand-in for ML Kit's scanning result: the pages in the scanner's result.
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public class GmsDocumentScanningResult {
  private final List<Page> pages = new ArrayList<>();

  public static GmsDocumentScanningResult fromActivityResultIntent(Intent data) {
    // Reads the Uri list extra pages set by the GmsDocumentScanning stub, not ML Kit's result
    // format.
    List<Uri> uris = data == null ? null : data.getParcelableArrayListExtra("pages");
    if (uris == null) return null;
    GmsDocumentScanningResult result = new GmsDocumentScanningResult();
    for (Uri uri : uris) result.pages.add(new Page(uri));
    return result;
  }

  public List<Page> getPages() { return pages; }

  public static class Page {
    private final Uri imageUri;

    Page(Uri imageUri) { this.imageUri = imageUri; }

    public Uri getImageUri() { return imageUri; }
  }
}
