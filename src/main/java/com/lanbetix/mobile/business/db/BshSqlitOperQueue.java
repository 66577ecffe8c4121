package com.lanbetix.mobile.business.db;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BshSqlitOperQueue {

  private static ExecutorService executorService = Executors.newSingleThreadExecutor(
      new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
          return new Thread(r, "bsh_sqlite_queue");
        }
      });


  /**
   * Tasks run one at a time on the single named thread, in submission order. An exception thrown
   * by a task is logged, and the queue goes on with the next task.
   */
  public static void addTask(Runnable runnable) {
    executorService.execute(() -> {
      try {
        runnable.run();
      } catch (RuntimeException e) {
        Log.e("BshSqlitOperQueue", "task failed", e);
      }
    });
  }

  /**
   * The executor is static and never recreated, so addTask after this call is rejected for the
   * rest of the process.
   */
  public static void shutdown() {
    executorService.shutdown();
  }

  public static ExecutorService getExecutorService() {
    return executorService;
  }
}
