package net.pelvevik.android.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.pelvevik.android.core.modules.Record;
import net.pelvevik.android.core.modules.Snapshot;

/**
 * Observes the lifecycle of the app.
 */
public final class ApplicationObserver implements DefaultLifecycleObserver {

  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  private final boolean keepAlive;
  private final CoreController manager;
  private volatile Boolean sessionEnabled;
  private long startedAt;

  public ApplicationObserver(CoreController controller, boolean keepAlive) {
    this.manager = controller;
    this.keepAlive = keepAlive;
  }

  private void resetSession() {
    manager.stopModules();
    manager.stopForegroundService();
  }

  private void resetIfIdle() {
    if (!manager.isInsideGeofence()) {
      this.resetSession();
    }
  }

  private void refreshSession() {
    final SessionState state = manager.currentSessionState();
    if (state != null) {
      final long age = manager.getClock().getCurrentTime() - state.getTimestamp();
      if (age < 24*60*60*1000) {
        this.sessionEnabled = state.isEnabled();
        if (state.isEnabled()) {
          if (!keepAlive) {
            // Unless kept alive, start the service if it isn't running yet
            if (!manager.isEnabled()) {
              manager.startService();
            }
          }
          manager.startModules();
        }
      }
    }
  }

  private void resetIfStale() {
    long transmittedAt = manager.getLastReportTime();
    if (transmittedAt <= startedAt) {
      if (!manager.isInsideGeofence()) {
        this.resetSession();
      }
    }
  }

  @Override
  public void onCreate(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onCreate(owner);
  }

  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onResume(owner);
  }

  @Override
  public void onPause(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onPause(owner);
  }

  @Override
  public void onStart(@NonNull LifecycleOwner owner) {
    // Mark that we are actively tracking right now
    manager.setTrackingEnabled(true);
    startedAt = System.currentTimeMillis();
    executor.execute(() -> refreshSession());
  }

  @Override
  public void onStop(@NonNull LifecycleOwner owner) {
    // Mark that we are not actively tracking right now
    manager.setTrackingEnabled(false);

    // If we are configured to remain active always, only stop the modules
    if (keepAlive) {
      manager.stopModules();
    } else {
      if (manager.isEnabled()) {
        // Turn off if we are on the foreground service
        this.resetSession();

      } else {
        if (sessionEnabled != null && !sessionEnabled) {
          this.resetSession();

        } else {
          if (manager.hasModule(Snapshot.decode("")) && !manager.hasModule(Record.decode(""))) {
            // Stop unless something was reported since we started
            long transmitted = manager.getLastReportTime();
            if (transmitted <= startedAt) {
              this.resetSession();
            }
          } else {
            if (!manager.hasModule(Snapshot.decode(""))) {
              if (manager.hasModule(Record.decode(""))) {
                executor.execute(this::resetIfIdle);
              }
            } else if (manager.hasModule(Snapshot.decode(""))) {
              if (manager.hasModule(Record.decode(""))) {
                executor.execute(() -> resetIfStale());
              }
            }
          }
        }
      }
    }
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onDestroy(owner);
  }
}
