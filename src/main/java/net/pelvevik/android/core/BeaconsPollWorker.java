package net.pelvevik.android.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;

import net.pelvevik.android.core.events.Event;
import net.pelvevik.android.core.modules.BeaconSnapshot;
import net.pelvevik.android.core.modules.Record;

/**
 * Polls for beacon updates.
 */
public final class BeaconsPollWorker extends Worker {

  public BeaconsPollWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public Result doWork() {
    final SdkLauncher sdk = SdkLauncher.getInstance();
    if (sdk == null) {
      return Result.failure();
    }

    // Download beacons if available
    List<Record> beacons =
        sdk.getController().getRepository().fetchBeacons();
    if (beacons == null) {
      return Result.failure();
    }

    BeaconSnapshot update = new BeaconSnapshot(beacons);
    sdk.getController().submitBeacons(update);
    sdk.getController().applyUpdate(update);
    sdk.getController().getEventBus().dispatch(Event.POLL);

    return Result.success();
  }
}
