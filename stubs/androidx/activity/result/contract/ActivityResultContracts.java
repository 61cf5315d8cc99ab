// Stand-in for AndroidX's ActivityResultContracts.
package androidx.activity.result.contract;

public class ActivityResultContracts {
  public static class StartIntentSenderForResult {}
}
