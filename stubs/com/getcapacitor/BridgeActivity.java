// Stand-in for Capacitor's BridgeActivity and bridge: starts the plugins and takes the web page's calls.
package com.getcapacitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.activity.result.*;
import androidx.activity.result.contract.ActivityResultContracts;
import com.getcapacitor.annotation.CapacitorPlugin;
import java.util.*;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import org.json.JSONObject;

public class BridgeActivity extends Activity {
  private final List<Class<? extends Plugin>> registered = new ArrayList<>();
  private final Map<String, Plugin> plugins = new HashMap<>();
  private Consumer<ActivityResult> onResult;

  public void registerPlugin(Class<? extends Plugin> plugin) { registered.add(plugin); }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      for (Class<? extends Plugin> c : registered) {
        Plugin p = c.getDeclaredConstructor().newInstance();
        p.bridge = this;
        plugins.put(c.getAnnotation(CapacitorPlugin.class).name(), p);
        p.load();
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public ActivityResultLauncher<IntentSenderRequest> registerForActivityResult(
      ActivityResultContracts.StartIntentSenderForResult contract, Consumer<ActivityResult> callback) {
    onResult = callback;
    return request -> {
      try {
        startIntentSenderForResult(request.getIntentSender(), 0, null, 0, 0, 0);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    };
  }

  /**
   * Every result goes to the one callback registered last, whatever its request code; AndroidX
   * routes each result to the callback of the registration that launched it.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) { onResult.accept(new ActivityResult(resultCode, data)); }

  public Future<JSONObject> call(String plugin, String method, JSONObject data) throws Exception {
    Plugin p = plugins.get(plugin);
    var m = p.getClass().getMethod(method, PluginCall.class);
    if (!m.isAnnotationPresent(PluginMethod.class)) throw new NoSuchMethodException(method);
    PluginCall call = new PluginCall(data);
    m.invoke(p, call);
    return call;
  }
}
