/*
 * Accepts a function from SdkMetrics to SdkMetrics to apply as an update.
 */
package com.welredor.android.metrics;

import kotlin.jvm.functions.Function1;

public interface SdkMetricsConfigurator {

    void update(Function1<? super SdkMetrics, SdkMetrics> transform);
}
