// Stand-in for ML Kit's document scanner, a device: its pages are the files in the folder scanner.pages.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

public class GmsDocumentScanning {
  public static GmsDocumentScanning getClient(GmsDocumentScannerOptions options) { return new GmsDocumentScanning(); }

  public Task<IntentSender> getStartScanIntent(Activity activity) {
    return new Task<>(() -> {
      File[] files = new File(System.getProperty("scanner.pages", "")).listFiles();
      // No such folder: a phone without the scanner.
      if (files == null) throw new FileNotFoundException("scanner.pages");
      Arrays.sort(files);
      ArrayList<Uri> pages = new ArrayList<>();
      for (File f : files) pages.add(Uri.fromFile(f));
      Intent scan = new Intent("scanner.SCAN").putParcelableArrayListExtra("pages", pages);
      return PendingIntent.getActivity(activity, 0, scan, PendingIntent.FLAG_IMMUTABLE).getIntentSender();
    });
  }
}
