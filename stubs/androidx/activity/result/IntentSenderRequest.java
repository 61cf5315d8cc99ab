// Stand-in for AndroidX's IntentSenderRequest.
package androidx.activity.result;

import android.content.IntentSender;

public class IntentSenderRequest {
  private final IntentSender intentSender;

  IntentSenderRequest(IntentSender intentSender) { this.intentSender = intentSender; }

  public IntentSender getIntentSender() { return intentSender; }

  public static class Builder extends IntentSenderRequest {
    public Builder(IntentSender intentSender) { super(intentSender); }
    /**
     * build returns the builder itself; AndroidX builds a new request.
     */
    public IntentSenderRequest build() { return this; }
  }
}
