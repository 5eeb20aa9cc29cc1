package net.pelvevik.android.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import net.pelvevik.android.core.events.Event;
import net.pelvevik.android.core.modules.Record;
import net.pelvevik.android.core.modules.Session;

/**
 * Periodically checks whether tracking should be stopped.
 */
public final class ActivePollWorker extends Worker {

  public ActivePollWorker(Context context, WorkerParameters workerParams) {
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

    // Emit a heartbeat
    manager.getEventBus().dispatch(Event.POLL);

    // Check the last stored session state
    final SessionState current = manager.currentSessionState();
    if (current == null) {
      return Result.failure();
    }

    // Nuke any samples that have lasted over a day without an update
    if (manager.getClock().getCurrentTime() - current.getTimestamp() > 24*60*60*1000) {
      manager.stopModules();
      manager.stopForegroundService();

      return Result.success();
    }

    // Manually stop the foreground service if disabled
    if (!current.isEnabled()) {
      manager.stopModules();
      manager.stopForegroundService();

    // Check for termination cases based on the service type if we are not active
    } else if (!manager.isTrackingEnabled()) {
      if (manager.hasModule(Record.decode("")) && !manager.hasModule(Session.decode(""))) {
        long lastTransmit = sdk.getController().getLastReportTime();
        if (lastTransmit != 0) {
          if (System.currentTimeMillis() - lastTransmit > 2 * 60 * 60 * 1000) {
            manager.stopModules();
            manager.stopForegroundService();
          }
        }

      } else if (!manager.hasModule(Record.decode(""))) {
        if (manager.hasModule(Session.decode(""))) {
          if (!manager.isInsideGeofence()) {
            manager.stopModules();
            manager.stopForegroundService();
          }
        }
      } else if (manager.hasModule(Record.decode(""))) {
        if (manager.hasModule(Session.decode(""))) {
          long lastTransmit = sdk.getController().getLastReportTime();
          if (System.currentTimeMillis() - lastTransmit > 10*60*1000) {
            if (!manager.isInsideGeofence()) {
              manager.stopModules();
              manager.stopForegroundService();
            }
          }
        }
      }
    }

    return Result.success();
  }
}
