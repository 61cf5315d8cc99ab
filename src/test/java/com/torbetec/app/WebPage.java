// The start: plays the web page, calls Reader through MainActivity's bridge and prints the answer.
package com.torbetec.app;

import android.app.Activity;
import java.util.concurrent.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WebPage {
  @Test
  public void call() throws Exception {
    System.out.println(call(System.getProperty("method"), System.getProperty("data", "{}"), Activity.RESULT_OK));
  }

  static String call(String method, String data, int scanResult) throws Exception {
    MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
    var answer = page.call("Reader", method, new JSONObject(data));
    var scanner = Shadows.shadowOf(page).getLastIntentSenderRequest();
    // A started scanner ends with scanResult and its pages.
    if (scanner != null) {
      Shadows.shadowOf(page).callOnActivityResult(scanner.requestCode, scanResult, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
    try {
      return answer.get(60, TimeUnit.SECONDS).toString();
    } catch (ExecutionException e) {
      return "rejected: " + e.getCause().getMessage();
    }
  }
}
