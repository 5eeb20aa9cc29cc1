/*
 * Publishes the properties of aliases the DAO reports as stale and clears their flag once the
 * server accepts them. publishStaleAliases splits each non-empty list into single aliases and
 * passes them through the publisher transformer. That transformer calls setProperties with the
 * alias's welredorId and stored properties.
 */
package com.welredor.android.identify

import arrow.core.Either
import com.welredor.android.common.Logger
import com.welredor.android.common.logEvents
import com.welredor.android.common.model.RequestError
import com.welredor.android.common.toRequestError
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.identify.api.IdentifyApi
import com.welredor.android.identify.api.model.SetPropertiesBody
import com.welredor.android.identify.api.model.SetPropertiesResponse
import com.welredor.android.identify.db.AliasDao
import com.welredor.android.identify.db.model.AliasEntity
import com.squareup.moshi.JsonAdapter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import java.io.IOException

internal class AliasPropertiesPublisher(
    private val identifyApi: IdentifyApi,
    private val requestErrorAdapter: JsonAdapter<RequestError>,
    private val dao: AliasDao,
    private val errorReporter: ErrorReporter,
    private val logger: Logger
) {

    private val publisher: FlowableTransformer<AliasEntity, Either<Throwable, SetPropertiesResponse>> =
        FlowableTransformer {
            // Errors become Left values inside each request, so one failed alias does not stop the
            // others in the list.
            it.flatMap { alias ->
                identifyApi.setProperties(alias.welredorId, SetPropertiesBody(alias.properties))
                    .map(SetPropertiesResultMapper)
                    .onErrorReturn { error -> Either.left(error.toRequestError(requestErrorAdapter)) }
                    .doOnSuccess { response ->
                        when (response) {
                            is Either.Right -> {
                                // The stored copy differs from the sent alias only in
                                // hasUnpublishedProperties, which is set to false.
                                dao.insertOrUpdate(alias.copy(hasUnpublishedProperties = false))
                                logger.debug("Alias properties published: ${response.b}")
                            }
                            is Either.Left -> {
                                // IOException failures are not reported. Any Left leaves the
                                // stored record and its flag unchanged.
                                if (response.a !is IOException) {
                                    errorReporter.report("Unable to publish alias properties: $alias", response.a)
                                }
                            }
                        }
                    }
                    .toFlowable()
            }
        }

    /**
     * Completes only when the DAO stream completes. Results are consumed by the side effects
     * inside publisher.
     */
    fun publishStaleAliases(): Completable {
        return dao.stalePropertyAliases()
            .filter(NonEmptyListFilter)
            .logEvents(logger, "Attempting to publish alias properties")
            .flatMap { Flowable.fromIterable(it).compose(publisher) }
            .ignoreElements()
    }
}
