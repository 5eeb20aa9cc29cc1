package net.pelvevik.android.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;

import net.pelvevik.android.core.events.Event;
import net.pelvevik.android.core.modules.Session;
import net.pelvevik.android.core.modules.SurfaceSnapshot;

/**
 * Polls for surface updates.
 */
public final class SurfacePollWorker extends Worker {

  public SurfacePollWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public Result doWork() {
    final SdkLauncher sdk = SdkLauncher.getInstance();
    if (sdk == null) {
      return Result.failure();
    }

    // Download surfaces if available
    List<Session> surfaces =
        SdkLauncher.getInstance().getController().getRepository().fetchSurfaces();
    if (surfaces == null) {
      return Result.failure();
    }

    sdk.getController().submitSurfaces(surfaces);
    sdk.getController().applyUpdate(new SurfaceSnapshot(surfaces));
    sdk.getController().getEventBus().dispatch(Event.POLL);

    return Result.success();
  }
}
