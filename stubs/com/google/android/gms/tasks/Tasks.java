// Stand-in for Play services' Tasks.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
  /**
   * There is no main-thread check; Play services throws IllegalStateException there.
   */
  public static <T> T await(Task<T> task) throws ExecutionException {
    if (task.failure != null) throw new ExecutionException(task.failure);
    return task.result;
  }
}
