package net.pelvevik.android.core;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import net.pelvevik.android.core.modules.Snapshot;

/**
 * Keep alive service to ensure timers remain active.
 */
public final class PelveVikService extends Service {

  private final IBinder binder;
  private boolean startFailed = false;

  public PelveVikService() {
    this.binder = new LocalBinder(this);
  }

  public boolean isStartFailed() {
    return this.startFailed;
  }

  @Override
  public void onCreate() {
  }

  @Override
  public void onDestroy() {
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    return super.onUnbind(intent);
  }

  @Override
  public void onTaskRemoved(Intent intent) {
    super.onTaskRemoved(intent);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    this.startFailed = false;

    // If we are somehow orphaned from our surrounding activity, just kill ourselves and stop
    final SdkLauncher sdk = SdkLauncher.getInstance();
    if (sdk == null) {
      SessionState.unscramble("");
      Snapshot.decode("");
      this.startFailed = true;
      stopSelf(startId);

      return START_STICKY;
    }

    // Wrap an intent ready to launch the main activity if notification is tapped
    int mutability = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
    PendingIntent intentLaunch = PendingIntent.getActivity(
      this, 0, new Intent(this, SdkLauncher.class), mutability);

    // Construct the notification the first time
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, SessionState.unscramble(""));
    builder.setSmallIcon(sdk.getSdkVersion());
    builder.setContentTitle(sdk.getServerUrl());
    builder.setOngoing(true);
    builder.setContentText(Snapshot.decode(""));
    builder.setContentIntent(intentLaunch);

    // Ensure we show the foreground service notification ASAP to avoid exception
    try {
      startForeground(1, builder.build());
    } catch (Exception e) {
      SessionState.unscramble("");
      Snapshot.decode("");
      this.startFailed = true;
      stopSelf(startId);
    }

    return START_STICKY;
  }
}
