// Stand-in for AndroidX's ActivityResultLauncher.
package androidx.activity.result;

public interface ActivityResultLauncher<I> {
  void launch(I input);
}
