/*
 * Records metrics one at a time, wraps an action in measure returning its result, and flushes.
 */
package com.welredor.android.metrics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface MetricsTracker {

    void track(Metric metric);

    <T> T measure(Function0<? extends T> tAction, Function1<? super Long, Metric> onComplete);

    void flush();
}
