package net.pelvevik.android.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Periodically sends pending data.
 */
public final class SendDataWorker extends Worker {

  public SendDataWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public Result doWork() {
    final SdkLauncher sdk = SdkLauncher.getInstance();
    if (sdk == null) {
      return Result.failure();
    }

    final CoreController manager = sdk.getController();
    if (manager == null) {
      return Result.failure();
    }

    manager.flushQueues();

    manager.clearInvalidPairs();

    manager.storeModuleData();

    return Result.success();
  }
}
