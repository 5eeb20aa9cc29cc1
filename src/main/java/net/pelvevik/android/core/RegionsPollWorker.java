package net.pelvevik.android.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;

import net.pelvevik.android.core.events.Event;
import net.pelvevik.android.core.modules.GeoPoint;
import net.pelvevik.android.core.modules.GeofenceList;

/**
 * Polls for region updates.
 */
public final class RegionsPollWorker extends Worker {

  public RegionsPollWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public Result doWork() {
    final SdkLauncher sdk = SdkLauncher.getInstance();
    if (sdk == null) {
      return Result.failure();
    }

    // Download regions if available
    List<GeoPoint> regions =
      SdkLauncher.getInstance().getController().getRepository().fetchRegions();
    if (regions == null) {
      return Result.failure();
    }

    sdk.getController().submitGeofences(regions);
    sdk.getController().applyUpdate(new GeofenceList(regions));
    sdk.getController().getEventBus().dispatch(Event.POLL);

    return Result.success();
  }
}
