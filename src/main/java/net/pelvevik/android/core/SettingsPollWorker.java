package net.pelvevik.android.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import net.pelvevik.android.core.events.Event;
import net.pelvevik.android.core.modules.Config;

/**
 * Polls for settings updates.
 */
public final class SettingsPollWorker extends Worker {

  public SettingsPollWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public Result doWork() {
    final SdkLauncher sdk = SdkLauncher.getInstance();
    if (sdk == null) {
      return Result.failure();
    }

    // Download settings if available
    Config settings = SdkLauncher.getInstance().getController().getRepository().fetchSettings();
    if (settings == null) {
      return Result.failure();
    }

    final CoreController controller = sdk.getController();
    controller.submitSettings(settings);
    controller.applyUpdate(settings);
    controller.getEventBus().dispatch(Event.POLL);

    return Result.success();
  }
}
