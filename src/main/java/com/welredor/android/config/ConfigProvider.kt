package com.welredor.android.config

import io.reactivex.Observable

data class SdkConfiguration(
    val metricBatchSizeLimit: Int = 100,
    val metricDebounceInSeconds: Long = 30
)

/**
 * Hands out the SDK configuration it was given.
 */
class ConfigProvider(configuration: SdkConfiguration = SdkConfiguration()) {
    /**
     * Emits the one configuration given at construction and completes; it never emits another.
     */
    val configuration: Observable<SdkConfiguration> = Observable.just(configuration)
}
