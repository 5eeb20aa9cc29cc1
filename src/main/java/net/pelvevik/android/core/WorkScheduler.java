/*
 * Schedules the SDK's periodic background jobs with WorkManager. applySchedule enqueues each job
 * as unique periodic work with the REPLACE policy and an initial delay equal to its period, and
 * records the module flags and a started state. setIntervalMinutes reuses those flags to
 * reschedule when the interval changes. The send-data job always uses 15 minutes, while the other
 * jobs use the adjustable interval, and cancelAll cancels the unique works and clears the started
 * state.
 */
package net.pelvevik.android.core;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import net.pelvevik.android.core.events.Subscription;

final class WorkScheduler {

    private final Context context;
    private boolean started = false;
    private boolean beaconsEnabled;
    private boolean activityEnabled;
    /**
     * Period and initial delay in minutes for every job except send data; WorkManager raises
     * periodic intervals below 15 minutes to its minimum.
     */
    private int intervalMinutes = 15;

    public WorkScheduler(Context context) {
        this.context = context;
    }

    private void scheduleSettingsPoll() {
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
                SettingsPollWorker.class,
                intervalMinutes,
                TimeUnit.MINUTES)
                .setInitialDelay(intervalMinutes, TimeUnit.MINUTES)
                .addTag(Subscription.decode(""));
        // REPLACE cancels any existing work under the same unique name and enqueues this request,
        // so rescheduling restarts the wait from now.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(SessionState.unscramble(""), ExistingPeriodicWorkPolicy.REPLACE, builder.build());
    }

    private void scheduleRegionsPoll() {
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
                RegionsPollWorker.class,
                intervalMinutes,
                TimeUnit.MINUTES)
                .setInitialDelay(intervalMinutes, TimeUnit.MINUTES)
                .addTag(Subscription.decode(""));
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(SessionState.unscramble(""), ExistingPeriodicWorkPolicy.REPLACE, builder.build());
    }

    private void scheduleSurfacePoll() {
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
                SurfacePollWorker.class,
                intervalMinutes,
                TimeUnit.MINUTES)
                .setInitialDelay(intervalMinutes, TimeUnit.MINUTES)
                .addTag(Subscription.decode(""));
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(SessionState.unscramble(""), ExistingPeriodicWorkPolicy.REPLACE, builder.build());
    }

    /**
     * Clearing started means a later interval change is only stored, with no rescheduling, until
     * applySchedule runs again.
     */
    public void cancelAll() {
        started = false;
        WorkManager.getInstance(context).cancelUniqueWork(SessionState.unscramble(""));
        WorkManager.getInstance(context).cancelUniqueWork(Subscription.decode(""));
        WorkManager.getInstance(context).cancelUniqueWork(SessionState.unscramble(""));
        WorkManager.getInstance(context).cancelUniqueWork(Subscription.decode(""));
        WorkManager.getInstance(context).cancelUniqueWork(SessionState.unscramble(""));
        WorkManager.getInstance(context).cancelUniqueWork(Subscription.decode(""));
    }

    public void scheduleBeaconsPoll() {
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
                BeaconsPollWorker.class,
                intervalMinutes,
                TimeUnit.MINUTES)
                .setInitialDelay(intervalMinutes, TimeUnit.MINUTES)
                .addTag(Subscription.decode(""));
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(SessionState.unscramble(""), ExistingPeriodicWorkPolicy.REPLACE, builder.build());
    }

    public void scheduleSendData() {
        final int INTERVAL = 15;
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
                SendDataWorker.class,
                INTERVAL,
                TimeUnit.MINUTES)
                .addTag(Subscription.decode(""))
                .setInitialDelay(INTERVAL, TimeUnit.MINUTES);
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(SessionState.unscramble(""), ExistingPeriodicWorkPolicy.REPLACE, builder.build());
    }

    public void scheduleActivePoll() {
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
                ActivePollWorker.class,
                intervalMinutes,
                TimeUnit.MINUTES)
                .addTag(Subscription.decode(""))
                .setInitialDelay(intervalMinutes, TimeUnit.MINUTES);
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(SessionState.unscramble(""), ExistingPeriodicWorkPolicy.REPLACE, builder.build());
    }

    /**
     * Reschedules only when started and when the value has changed. Example: started at 15, a call
     * with 30 re-enqueues every job with a 30 minute period and delay, while a second call with 30
     * only stores it. Before applySchedule, the value is just kept for the first schedule.
     */
    public void setIntervalMinutes(int interval) {
        if (started && (interval != intervalMinutes)) {
            intervalMinutes = interval;
            applySchedule(beaconsEnabled, activityEnabled);
        } else {
            intervalMinutes = interval;
        }
    }

    /**
     * Optional jobs that are disabled are cancelled by unique name, so a job from an earlier
     * schedule stops.
     */
    public void applySchedule(boolean beacons, boolean activity) {
        started = true;
        beaconsEnabled = beacons;
        activityEnabled = activity;

        scheduleSettingsPoll();
        scheduleSurfacePoll();
        if (activityEnabled) {
            scheduleRegionsPoll();
        } else {
            WorkManager.getInstance(context).cancelUniqueWork(SessionState.unscramble(""));
        }
        if (beaconsEnabled) {
            scheduleBeaconsPoll();
        } else {
            WorkManager.getInstance(context).cancelUniqueWork(Subscription.decode(""));
        }
        scheduleSendData();
        scheduleActivePoll();
    }
}
