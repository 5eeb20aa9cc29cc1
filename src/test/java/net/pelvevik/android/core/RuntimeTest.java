/*
 * Checks that each background worker and the service give up when no SDK instance is running.
 * WorkManager is initialised with an executor that runs work on the calling thread. Each worker is
 * enqueued once and its state is polled until it finishes, and it must end FAILED. After each test
 * the WorkManager delegate is cleared, because initialize refuses to run twice in one process.
 */
package net.pelvevik.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {

    @After
    public void resetWorkManager() {
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void workersAnswerFailureWithNoSdkRunning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runnable::run makes WorkManager's background work run inline on the calling thread.
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).build());
        List<Class<? extends ListenableWorker>> workers = Arrays.asList(SettingsPollWorker.class,
                SurfacePollWorker.class, RegionsPollWorker.class, BeaconsPollWorker.class, SendDataWorker.class,
                ActivePollWorker.class);
        for (Class<? extends ListenableWorker> worker : workers) {
            OneTimeWorkRequest request = OneTimeWorkRequest.from(worker);
            WorkManager.getInstance(app).enqueue(request);
            WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
            // Polls at most 100 times, 50 ms apart (about 5 seconds), idling the main looper each
            // time so state changes posted to the main thread are applied.
            for (int i = 0; i < 100 && !info.getState().isFinished(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
            }
            // The worker's simple name is the failure message, so a failing run names the worker
            // that did not fail.
            assertEquals(worker.getSimpleName(), WorkInfo.State.FAILED, info.getState());
        }
    }

    @Test
    public void serviceStopsItselfWhenOrphaned() {
        PelveVikService service = Robolectric.buildService(PelveVikService.class).create().get();
        // A null intent with start id 1; the service is expected to mark the start as failed and
        // call stopSelf.
        service.onStartCommand(null, 0, 1);
        assertTrue(service.isStartFailed());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
