/*
 * Saves or removes alias records on an IO thread when an identity is associated with a tag.
 * associateIdentity sends Some to persistIdentity and None to deleteIdentity. persistIdentity
 * reads the first alias snapshot and then skips the write, updates the properties or inserts a new
 * record. Each path subscribes by itself and reports failures to errorReporter instead of
 * returning them to the caller.
 */
package com.welredor.android.identify

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.toOption
import com.welredor.android.common.Logger
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.identify.db.AliasDao
import com.welredor.android.identify.db.model.AliasEntity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

internal class IdentityPersister(
    private val dao: AliasDao,
    private val errorReporter: ErrorReporter,
    private val logger: Logger
) : IdentityAssociator {

    override fun associateIdentity(identity: Option<String>, tag: String, properties: Map<String, Any>) {
        when (identity) {
            is Some -> {
                // Identity and tag are cut to at most 2048 characters before any lookup or write.
                persistIdentity(
                    identity.t.take(2048),
                    tag.take(2048),
                    properties
                )
            }

            is None -> {
                deleteIdentity(tag)
            }
        }
    }

    /**
     * The subscription starts at once. associateIdentity does not keep the returned Disposable.
     */
    private fun deleteIdentity(tag: String): Disposable =
        deleteAlias(tag)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onComplete = { logger.info("Deleted identity for $tag") },
                onError = { errorReporter.report("Unable to delete identity for $tag", it) }
            )

    /**
     * Only the first emission of dao.aliases() is used. If that stream completes without emitting,
     * the list is empty and the alias is inserted.
     */
    private fun persistIdentity(
        identity: String,
        tag: String,
        properties: Map<String, Any>
    ): Disposable =
        dao.aliases()
            .first(emptyList())
            .flatMapCompletable { aliases ->
                when (val existing = aliases.find { it.tag == tag }.toOption().filter { identity == it.stringifiedAlias }) {
                    is Some -> {
                        // A match needs both the same tag and the same stringified alias, and
                        // equal property maps skip the write. For example, a known tag with a new
                        // identity finds no match and is inserted.
                        if (existing.t.properties == properties) {
                            Completable.complete()
                        } else {
                            // Only the properties for this tag are written, and the stored alias
                            // itself is left as it is.
                            updateProperties(tag, properties)
                                .ignoreElement()
                        }
                    }

                    is None -> {
                        // This branch also runs when the tag already exists with a different
                        // identity.
                        insertAliasRecord(identity, tag, properties)
                            .ignoreElement()
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onComplete = { logger.info("Persisted identity for $tag: $identity - $properties") },
                onError = { errorReporter.report("Unable to persist identity for $tag: $identity - $properties", it) }
            )

    private fun deleteAlias(tag: String): Completable =
        Completable.fromCallable {
            dao.removeForTag(tag)
        }
            .subscribeOn(Schedulers.io())

    private fun updateProperties(
        tag: String,
        properties: Map<String, Any>
    ) =
        Single.fromCallable {
            dao.updatePropertiesForTag(tag, properties)
        }

    private fun insertAliasRecord(identity: String, tag: String, properties: Map<String, Any>) =
        Single.fromCallable {
            // The record is marked unpublished. AliasIdentityPublisher replaces welredorId with
            // the returned id after a successful identify. hasUnpublishedProperties is set only
            // when properties is non-empty.
            dao.insertOrUpdate(
                AliasEntity(
                    tag = tag,
                    stringifiedAlias = identity,
                    properties = properties,
                    welredorId = "UNPUBLISHED",
                    hasUnpublishedProperties = properties.isNotEmpty()
                )
            )
        }
}
