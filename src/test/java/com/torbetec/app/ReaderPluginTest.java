/*
 * Drives the Reader plugin under Robolectric through WebPage.call and checks the JSON it resolves,
 * or the message it rejects with, for scanning, text recognition, reverse geocoding and place
 * search. The call helper runs each method with a successful scanner result and swaps double
 * quotes for single ones, so the expected JSON can be written inline. The scan test feeds real
 * files through the system property scanner.pages, OCR runs Tesseract on an image drawn in the
 * test, and the geocoding tests depend on the places file read by the geocoder shadow.
 */
package com.torbetec.app;

import static org.junit.Assert.*;

import android.app.Activity;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.*;
import java.util.Base64;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ReaderPluginTest {
  private static String call(String method, String data) throws Exception {
    return WebPage.call(method, data, Activity.RESULT_OK).replace('"', '\'');
  }

  @Test
  public void scan() throws Exception {
    assertEquals("rejected: No scanner on this phone", call("scan", "{}"));
    Path pages = Files.createTempDirectory("pages");
    Files.write(pages.resolve("2.jpg"), new byte[] {2, 2});
    Files.write(pages.resolve("1.jpg"), new byte[] {1});
    System.setProperty("scanner.pages", pages.toString());
    assertEquals("{'images':['AQ==','AgI=']}", call("scan", "{}"));
    // This uses WebPage.call directly, so the double quotes are kept; a cancelled scan still
    // resolves, with an empty image list.
    assertEquals("{\"images\":[]}", WebPage.call("scan", "{}", Activity.RESULT_CANCELED));
  }

  @Test
  public void ocr() throws Exception {
    BufferedImage image = new BufferedImage(600, 160, BufferedImage.TYPE_BYTE_GRAY);
    Graphics2D g = image.createGraphics();
    g.fillRect(0, 0, 600, 160);
    g.setColor(Color.BLACK);
    g.setFont(new Font("DejaVu Sans", Font.PLAIN, 36));
    g.drawString("Hello brave world", 20, 60);
    g.drawString("Second line", 20, 130);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    var lines = new JSONObject(call("ocr", "{'image':'" + Base64.getEncoder().encodeToString(png.toByteArray()) + "'}")).getJSONArray("lines");
    assertEquals(2, lines.length());
    assertEquals("Hello brave world", lines.getJSONObject(0).getString("s"));
    assertEquals(-46.5, lines.getJSONObject(0).getDouble("y"), 6);
    assertEquals("line", lines.getJSONObject(1).getJSONArray("words").getJSONObject(1).getString("s"));
    assertEquals("rejected: Could not read the image", call("ocr", "{'image':'aGVsbG8='}"));
    // The cache directory must be empty after both calls, so any file Reader writes there has to
    // be removed, the failed call included.
    assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().list().length);
  }

  @Test
  public void townAt() throws Exception {
    assertEquals("{'town':'Chicago, Illinois'}", call("townAt", "{'lat':41.88,'lng':-87.63}"));
    assertEquals("{'town':'Khadki, Maharashtra'}", call("townAt", "{'lat':18.52,'lng':73.86}"));
    assertEquals("{'town':'Kittitas County, Washington'}", call("townAt", "{'lat':47.12,'lng':-120.68}"));
    assertEquals("{'town':''}", call("townAt", "{'lat':0,'lng':0}"));
    // Without lng the lookup must reject rather than resolve.
    assertEquals("rejected: Town lookup failed", call("townAt", "{'lat':41.88}"));
  }

  @Test
  public void geocode() throws Exception {
    // Hits are expected in places-file order, because the shadow's name search sorts with a
    // comparator that treats every pair as equal.
    assertEquals("{'hits':[{'lat':41.88,'lng':-87.63,'street':false},{'lat':41.89,'lng':-87.62,'street':true}]}",
        call("geocode", "{'address':'Chicago, Illinois'}"));
  }
}
