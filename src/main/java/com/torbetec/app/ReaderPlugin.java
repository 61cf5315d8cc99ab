/*
 * Bridges WebView calls to Google ML Kit and the Android Geocoder, answering each PluginCall with
 * a JSObject or a rejection. Scanning takes two steps: load registers an activity-result launcher,
 * and scan stores the pending call in scanCall and launches the scanner intent. The launcher's
 * callback then runs scanned on a new thread, which reads the page images and resolves that stored
 * call. ocr, townAt and geocode each resolve within their own invocation.
 */
package com.torbetec.app;

import android.app.Activity;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Capacitor plugin exposing Google ML Kit and the Android Geocoder to the WebView:
 *
 *  - scan/ocr        — document scanner returning Base64 JPEG pages, and text
 *                      recognition that hands back per-line boxes
 *  - townAt/geocode  — reverse and forward lookups through Android Geocoder
 */
@CapacitorPlugin(name = "Reader")
public class ReaderPlugin extends Plugin {

  /**
   * Created once in load; scan launches through it, so load must have run first.
   */
  private ActivityResultLauncher<IntentSenderRequest> scanner;
  /**
   * Shared by scan and scanned: set once a scanner intent is ready, and read back when the result
   * arrives.
   */
  private PluginCall scanCall;

  @Override
  public void load() {
    // A new thread keeps page reading and encoding off the thread that delivers activity results.
    scanner = bridge.registerForActivityResult(
      new ActivityResultContracts.StartIntentSenderForResult(),
      result -> new Thread(() -> scanned(result)).start()
    );
  }

  @PluginMethod
  public void scan(PluginCall call) {
    GmsDocumentScannerOptions options = new GmsDocumentScannerOptions.Builder()
      .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
      .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
      .build();

    GmsDocumentScanning.getClient(options)
      .getStartScanIntent(getActivity())
      .addOnSuccessListener(intent -> {
        // Stored only on success, so a call whose intent never arrives is rejected directly and
        // never reaches scanned.
        scanCall = call;
        scanner.launch(new IntentSenderRequest.Builder(intent).build());
      })
      .addOnFailureListener(e -> call.reject("No scanner on this phone", e));
  }

  // Runs on a worker thread; each scanned page comes back as a Base64 JPEG.
  private void scanned(ActivityResult result) {
    PluginCall call = scanCall;
    // With no stored call there is nobody to answer, so the result is dropped.
    if (call == null) return;

    JSArray pages = new JSArray();
    try {
      GmsDocumentScanningResult r = GmsDocumentScanningResult.fromActivityResultIntent(result.getData());
      // A cancelled scan or a missing result skips the loop and still resolves, with an empty
      // images array.
      if (result.getResultCode() == Activity.RESULT_OK && r != null && r.getPages() != null) {
        for (GmsDocumentScanningResult.Page p : r.getPages()) {
          try (InputStream in = getContext().getContentResolver().openInputStream(p.getImageUri())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[65536];
            // Copies the page stream in 64 KiB chunks until read reports end of stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            pages.put(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
          }
        }
      }
      JSObject ret = new JSObject();
      ret.put("images", pages);
      call.resolve(ret);
    } catch (Exception e) {
      call.reject("Could not read the scan", e);
    }
  }

  // Lines come back as { s, x, y, w, h, words } in image pixels; y is the
  // negated vertical centre of the line.
  @PluginMethod
  public void ocr(PluginCall call) {
    File tmp = null;
    try (TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)) {
      // Recognition reads from a file Uri, so the decoded bytes go to a cache temp file first.
      tmp = File.createTempFile("list", ".img", getContext().getCacheDir());
      try (FileOutputStream fos = new FileOutputStream(tmp)) {
        fos.write(Base64.decode(call.getString("image", ""), Base64.DEFAULT));
      }
      // Blocks until recognition finishes; a recognition failure surfaces as an exception and ends
      // in reject.
      Text text = Tasks.await(recognizer.process(InputImage.fromFilePath(getContext(), Uri.fromFile(tmp))));

      JSArray lines = new JSArray();
      for (Text.TextBlock block : text.getTextBlocks()) {
        for (Text.Line line : block.getLines()) {
          Rect b = line.getBoundingBox();
          if (b == null) continue;
          JSObject row = new JSObject();
          row.put("s", line.getText());
          row.put("x", b.left);
          // Example: a box from top 100 to bottom 140 has centre 120, so y is -120; a line higher
          // on the page gets the larger y.
          row.put("y", -b.exactCenterY());
          row.put("w", b.width());
          row.put("h", b.height());

          JSArray words = new JSArray();
          for (Text.Element el : line.getElements()) {
            Rect eb = el.getBoundingBox();
            if (eb == null) continue;
            JSObject w = new JSObject();
            w.put("s", el.getText());
            w.put("x", eb.left);
            w.put("w", eb.width());
            words.put(w);
          }
          row.put("words", words);
          lines.put(row);
        }
      }
      JSObject ret = new JSObject();
      ret.put("lines", lines);
      call.resolve(ret);
    } catch (Exception e) {
      call.reject("Could not read the image", e);
    } finally {
      // Runs on success and failure alike, so a created temp file never outlives the call.
      if (tmp != null) tmp.delete();
    }
  }

  // Reverse-geocodes lat/lng to a town name, with the admin area appended
  // when known.
  @PluginMethod
  public void townAt(PluginCall call) {
    try {
      // Asks for up to ten candidates; a missing lat or lng unboxes a null and lands in reject.
      List<Address> hits = new Geocoder(getContext())
        .getFromLocation(call.getDouble("lat"), call.getDouble("lng"), 10);
      Address best = (hits != null && !hits.isEmpty()) ? hits.get(0) : null;

      // Locality of the first hit, else its sub-admin area; for India the
      // last hit that has a locality wins.
      String town = best == null ? null : best.getLocality();
      String sub  = best == null ? null : best.getSubAdminArea();
      // For an Indian first hit the loop keeps overwriting town, so with localities A then B among
      // the hits, B is returned.
      if (best != null && "IN".equals(best.getCountryCode())) {
        for (Address a : hits) if (a.getLocality() != null) town = a.getLocality();
      }
      // The sub-admin area is used only when no locality was found.
      if (town == null) town = sub;

      JSObject ret = new JSObject();
      // Example: town Pune with admin area Maharashtra gives "Pune, Maharashtra"; no town gives an
      // empty string. best is read only when town is set, so it isn't null there.
      ret.put("town", town == null ? "" : best.getAdminArea() == null ? town : town + ", " + best.getAdminArea());
      call.resolve(ret);
    } catch (Exception e) {
      call.reject("Town lookup failed", e);
    }
  }

  // Address text to up to five points; "street" tells whether a hit names
  // a thoroughfare.
  @PluginMethod
  public void geocode(PluginCall call) {
    try {
      // At most five hits; a null list resolves with an empty hits array.
      List<Address> hits = new Geocoder(getContext())
        .getFromLocationName(call.getString("address", ""), 5);
      JSArray out = new JSArray();
      if (hits != null) for (Address a : hits) {
        JSObject o = new JSObject();
        o.put("lat", a.getLatitude());
        o.put("lng", a.getLongitude());
        // True when the hit has a thoroughfare, meaning a street rather than only a town or
        // region.
        o.put("street", a.getThoroughfare() != null);
        out.put(o);
      }
      JSObject ret = new JSObject();
      ret.put("hits", out);
      call.resolve(ret);
    } catch (Exception e) {
      call.reject("Address lookup failed", e);
    }
  }
}
