/*
 * Boots the Capacitor WebView app, making the Reader plugin's native methods reachable from
 * JavaScript once the bridge starts.
 */
package com.torbetec.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

// Every native plugin has to be registered before the bridge comes up –
// hence this little subclass instead of plain Capacitor BridgeActivity.
public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    registerPlugin(ReaderPlugin.class);
    super.onCreate(savedInstanceState);
  }
}
