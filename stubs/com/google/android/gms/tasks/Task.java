// Stand-in for Play services' Task: runs its work at once.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

public class Task<T> {
  T result;
  Exception failure;

  public Task(Callable<T> work) {
    try {
      result = work.call();
    } catch (Exception e) {
      failure = e;
    }
  }

  /**
   * The listener runs on the caller's thread; Play services uses the main thread.
   */
  public Task<T> addOnSuccessListener(Consumer<T> listener) {
    if (failure == null) listener.accept(result);
    return this;
  }

  public Task<T> addOnFailureListener(Consumer<Exception> listener) {
    if (failure != null) listener.accept(failure);
    return this;
  }
}
