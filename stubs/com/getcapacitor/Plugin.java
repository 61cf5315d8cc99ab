// Stand-in for Capacitor's Plugin.
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;

public class Plugin {
  protected BridgeActivity bridge;

  public void load() {}
  /**
   * The bridge here is the activity itself, not Capacitor's Bridge object.
   */
  public Activity getActivity() { return bridge; }
  public Context getContext() { return bridge; }
}
