/*
 * Tests metric recording and upload against a local API server, with RxJava's computation
 * scheduler swapped for a TestScheduler so the uploader's timed work runs only when a test moves
 * virtual time. Each test records metrics through MetricsTrackerImpl and flushes them into the
 * database-backed dao. It then either sends requests through an OkHttp client or runs
 * MetricsUploader, and checks what the server received and what the dao still holds. setUp
 * installs the scheduler hook before anything subscribes, and tearDown removes it so later tests
 * get real schedulers.
 */
package com.welredor.android.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.Moshi;
import com.welredor.android.common.AndroidLogger;
import com.welredor.android.common.db.WelredorDatabase;
import com.welredor.android.config.ConfigProvider;
import com.welredor.android.config.SdkConfiguration;
import com.welredor.android.metrics.api.MetricApi;
import com.welredor.android.metrics.db.MetricsDaoImpl;
import com.welredor.android.metrics.db.model.MetricContextRecord;
import com.welredor.android.network.NetworkMonitor;
import com.welredor.stub.WelredorApiServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class MetricsJobsTest {

    private final TestScheduler time = new TestScheduler();
    private final AndroidLogger logger = new AndroidLogger();
    private WelredorApiServer server;
    private MetricsDaoImpl dao;
    private MetricsTrackerImpl tracker;

    @Before
    public void setUp() throws IOException {
        // Every lookup of the computation scheduler now returns the shared TestScheduler, so
        // delays and intervals fire only on triggerActions or advanceTimeBy; this has to happen
        // before the uploader subscribes.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        server = new WelredorApiServer(0);
        server.start();
        dao = new MetricsDaoImpl(new WelredorDatabase(RuntimeEnvironment.getApplication(), null));
        tracker = new MetricsTrackerImpl(dao, new MetricContextRecord(0, "", "1.2.0", "test"));
    }

    @After
    public void tearDown() {
        server.stop();
        // Without the reset, the hook would keep handing the TestScheduler to later tests, and
        // their timed work would never run.
        RxJavaPlugins.reset();
    }

    /**
     * Builds a Retrofit client for the server with the RxJava2 call adapter and a Moshi converter,
     * then subscribes to publishPendingMetrics once; that one subscription keeps publishing for
     * the rest of the test, as the last test shows.
     */
    private void upload(int batchSizeLimit) {
        MetricApi api = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()))
                .build().create(MetricApi.class);
        // batchSizeLimit caps the metrics per request; the 30 beside it matches the 30 virtual
        // seconds the quiet-period test needs before anything is sent.
        new MetricsUploader(api, dao, new NetworkMonitor(logger), logger,
                new ConfigProvider(new SdkConfiguration(batchSizeLimit, 30)), false).publishPendingMetrics().subscribe();
    }

    private Map<?, ?> received(int index) {
        return (Map<?, ?>) server.received().get(index);
    }

    /**
     * The request body is 7 bytes ({"a":1}), so the tracked size metric must be 7.0.
     */
    @Test
    public void interceptorTracksMarkedRequestSizeAndStripsTheMarker() throws IOException {
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new RequestSizeInterceptor(tracker))
                .addNetworkInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                }).build();
        RequestBody body = RequestBody.create(MediaType.get("application/json"), "{\"a\":1}");
        Request marked = new Request.Builder().url(server.baseUrl() + "metrics").post(body)
                .header("TrackRequestSizeMetric", "sdk_upload_bytes_total").build();

        client.newCall(marked).execute().close();
        // The same request without the marker must not be counted, so the dao ends with one
        // metric, not two.
        client.newCall(marked.newBuilder().removeHeader("TrackRequestSizeMetric").build()).execute().close();
        // Tracked metrics reach the dao only on flush; without it the counts below would be 0.
        tracker.flush();

        assertNull(sent.get(0).header("TrackRequestSizeMetric"));
        assertEquals(1, dao.countMetrics());
        assertEquals("sdk_upload_bytes_total", dao.metricsForContext(1).blockingGet().get(0).getName());
        assertEquals(7.0, dao.metricsForContext(1).blockingGet().get(0).getValue(), 0);
    }

    /**
     * 249 counters plus one function-call metric make 250; with a limit of 100 they split into
     * 100, 100 and 50, and the function-call metric, tracked last, lands at index 49 of the third
     * batch.
     */
    @Test
    public void uploaderSendsFullBatchesAtOnceWithoutLabelsOrEmptyUserAgent() {
        for (int i = 0; i < 249; i++) {
            tracker.track(Metric.Factory.counterMetric("sdk_requests_total", i));
        }
        // measure returns what the supplier returns and tracks the metric built from the elapsed
        // milliseconds.
        assertEquals("done", tracker.measure(() -> "done",
                ms -> Metric.Factory.functionCallMetric(WebBridgeMethod.TRACK_EVENT, ms, true)));
        tracker.flush();

        upload(100);
        // Only tasks due at time zero run here, yet all three batches are expected; in the next
        // test a lone metric waits 30 seconds.
        time.triggerActions();

        assertEquals(3, server.received().size());
        int[] sizes = {100, 100, 50};
        for (int i = 0; i < 3; i++) {
            Map<?, ?> body = (Map<?, ?>) received(i).get("body");
            assertEquals(sizes[i], ((List<?>) body.get("data")).size());
            assertEquals("1.2.0", ((Map<?, ?>) body.get("context")).get("sdkVersion"));
            // The user agent must be OkHttp's default value, not an empty header.
            assertTrue(((String) received(i).get("userAgent")).startsWith("okhttp/"));
        }
        List<?> last = (List<?>) ((Map<?, ?>) received(2).get("body")).get("data");
        assertEquals("sdk_function_call_duration_seconds", ((Map<?, ?>) last.get(49)).get("name"));
        assertFalse(((Map<?, ?>) last.get(49)).containsKey("labels"));
        // Every sent metric is deleted from the dao.
        assertEquals(0, dao.countMetrics());
    }

    @Test
    public void uploaderWaitsForQuietPeriodDropsRefusedMetricsAndKeepsThemOnIoFailure() {
        tracker.track(Metric.Factory.counterMetric("bad name", 1));
        tracker.flush();
        upload(100);

        // At 29 virtual seconds nothing has been sent; the request goes out only when the 30th
        // second passes.
        time.advanceTimeBy(29, TimeUnit.SECONDS);
        assertTrue(server.received().isEmpty());
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(1, server.received().size());
        assertEquals(0, dao.countMetrics());

        server.stop();
        tracker.track(Metric.Factory.initialisationMetric(true));
        tracker.flush();
        time.advanceTimeBy(30, TimeUnit.SECONDS);
        assertEquals(1, dao.countMetrics());
    }
}
