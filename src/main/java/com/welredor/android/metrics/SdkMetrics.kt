package com.welredor.android.metrics

/**
 * The SDK's metrics settings, as SdkMetricsConfigurator.update transforms them.
 */
class SdkMetrics
