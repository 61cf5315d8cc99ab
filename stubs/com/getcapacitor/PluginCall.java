// Stand-in for Capacitor's PluginCall: the call's data and its answer.
package com.getcapacitor;

import java.util.concurrent.CompletableFuture;
import org.json.JSONObject;

public class PluginCall extends CompletableFuture<JSONObject> {
  private final JSONObject data;

  PluginCall(JSONObject data) { this.data = data; }

  public String getString(String name, String fallback) { return data.optString(name, fallback); }
  public Double getDouble(String name) { return data.has(name) ? data.optDouble(name) : null; }
  /**
   * This completes the future instead of answering a web page, as Capacitor does.
   */
  public void resolve(JSObject result) { complete(result); }
  public void reject(String message, Exception e) { completeExceptionally(new Exception(message, e)); }
}
