/*
 * Sends stored aliases that are not yet published to the identify endpoint and records the id the
 * server returns. publishUnsentAliases pairs each non-empty alias list from the DAO with the
 * latest user identity and calls identifyAliases for each pair. The request holds the stored
 * aliases plus entries from providers whose name matches one of their tags. Every failure becomes
 * a Left, and on success the id is saved as the user identity and on each sent alias.
 */
package com.welredor.android.identify

import arrow.core.Either
import com.welredor.android.common.Logger
import com.welredor.android.common.logErrors
import com.welredor.android.common.logEvents
import com.welredor.android.common.model.RequestError
import com.welredor.android.common.toRequestError
import com.welredor.android.identify.api.IdentifyApi
import com.welredor.android.identify.api.model.AliasIdentity
import com.welredor.android.identify.api.model.IdentifyBody
import com.welredor.android.identify.db.AliasDao
import com.welredor.android.identify.db.model.AliasEntity
import com.welredor.android.identity.IdentityProviderBase
import com.welredor.android.network.NetworkMonitor
import com.squareup.moshi.JsonAdapter
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.combineLatest

internal class AliasIdentityPublisher(
    private val identifyApi: IdentifyApi,
    private val providers: List<IdentityProviderBase>,
    private val userIdProvider: MutableIdentityStream,
    private val requestErrorAdapter: JsonAdapter<RequestError>,
    private val dao: AliasDao,
    private val requestWrapper: NetworkMonitor,
    private val logger: Logger
) {

    fun publishUnsentAliases(): Completable {
        // combineLatest emits again whenever either the alias list or the identity changes, so a
        // new identity resends the latest alias list.
        return dao.unsentAliases()
            .filter(NonEmptyAliasListFilter)
            .logEvents(logger, "Attempting to publish aliases")
            .combineLatest(userIdProvider.observeIdentity().toFlowable(BackpressureStrategy.LATEST))
            .flatMapSingle { (aliases, userId) ->
                identifyAliases(userId, aliases)
            }
            .doOnNext { response ->
                when (response) {
                    is Either.Right -> {
                        logger.info("Alias published: ${response.b}")
                    }

                    is Either.Left -> {
                        // Errors arrive here as Left values from identifyAliases, so a failed
                        // request is only logged and the stream continues.
                        logger.info("Error publishing alias", response.a)
                    }
                }
            }
            .ignoreElements()
    }

    /**
     * On success, the returned id is saved as the user identity and written as welredorId onto
     * every alias that was sent. A Left changes nothing.
     */
    private fun identifyAliases(
        userId: String,
        aliases: List<AliasEntity>
    ): Single<Either<Throwable, String>> {
        // Any error from the call, the network handling or the mapping is caught by onErrorReturn,
        // so the returned Single succeeds with a Left instead of failing.
        return identifyApi.identify(
            IdentifyBody(
                userId,
                toAliasIdentities(aliases)
            )
        )
            .compose(
                requestWrapper.handleNetworkErrors(
                    IdentifyFailureMessage(userId, aliases)
                )
            )
            .logErrors(logger, "setting identity")
            .map(IdentifyResponseMapper)
            .onErrorReturn { error -> Either.left(error.toRequestError(requestErrorAdapter)) }
            .doOnSuccess { response ->
                when (response) {
                    is Either.Right -> {
                        val id = response.b
                        logger.info("Identified alias: $id")

                        userIdProvider.updateIdentity(id)

                        // Each copy keeps its other fields and takes only the new welredorId,
                        // replacing whatever id the record held, such as the UNPUBLISHED value
                        // IdentityPersister writes.
                        dao.insertOrUpdate(
                            *aliases.map { entry ->
                                entry.copy(
                                    welredorId = id
                                )
                            }.toTypedArray()
                        )
                    }

                    is Either.Left -> {
                    }
                }
            }
    }

    // The list position of each entry is sent as its index
    private fun toAliasIdentities(aliases: List<AliasEntity>): List<AliasIdentity> {
        // Stored aliases come first and provider entries after them, and the index follows that
        // joint order: with two stored aliases and one matched provider, the indexes are 0, 1 and
        // 2.
        return (toAliasEntries(aliases) + matchedAliasEntries(aliases))
            .mapIndexed { index, entry ->
                AliasIdentity(entry.identity, entry.tag, index)
            }
    }

    /**
     * Each stored alias becomes an entry tagged with its tag, with its stringified alias as the
     * identity.
     */
    private fun toAliasEntries(aliases: List<AliasEntity>): List<AliasEntry> {
        return aliases.map {
            AliasEntry(it.tag, it.stringifiedAlias)
        }
    }

    /**
     * Keeps providers whose name equals a tag in this batch, drops those whose uniqueId is null,
     * and keeps the order of providers.
     */
    private fun matchedAliasEntries(currentAliases: List<AliasEntity>): List<AliasEntry> {
        return providers
            .asSequence()
            .filter(UnsentAliasFilter(currentAliases))
            .mapNotNull(IdentityToAliasEntry)
            .toList()
    }

    data class AliasEntry(
        val tag: String?,
        val identity: String?
    )
}
