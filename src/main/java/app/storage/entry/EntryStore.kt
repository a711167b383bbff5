/*
 * Keeps serialized payloads in an ObjectBox box of Entry records, each keyed by a PayloadId built
 * from an entity id and a collection id. Callers pass their own reader and writer lambdas, so the
 * store only handles strings. writeEntry and writeForever serialize through upsert, while
 * readEntry and readCollection hand the stored payloads back to the reader. EntryStoreBuilder
 * creates the store from either a supplied BoxStore or an Android context, and each build first
 * purges entries whose isValid check fails.
 */
package app.storage.entry

import android.content.Context
import app.logging2.Logger2
import app.storage.box.ObjectBoxModel
import de.mineto.app.storage.model.Entry
import de.mineto.app.storage.model.EntryEntityInfo
import de.mineto.app.storage.model.LifeTime
import de.mineto.app.storage.model.PayloadId
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder.StringOrder.CASE_INSENSITIVE

class EntryStore(
    private val entryBox: Box<Entry>,
) {

    /**
     * Runs once per build. It passes true to removeOutdated and logs how many rows were deleted.
     */
    private fun removeOutdatedEntries() {
        removeOutdated(true)
            .also {
                Logger2.logDebug("Removed $it outdated entries from storage on app start")
            }
    }

    @Suppress("SameParameterValue")
    private fun clearCollection(collectionId: String) {
        // Deletes matching rows one at a time by id, so an empty match list removes nothing.
        findCollection(collectionId)
            .forEach { entryBox.remove(it.id) }
    }

    private fun deleteEntry(collectionId: String, entityId: String) {
        // A missing entry is skipped by the safe call, so removing the same pair a second time
        // does nothing.
        findEntry(collectionId, entityId)
            ?.let { entryBox.remove(it.id) }
    }

    /**
     * Matches the key string from PayloadId.toKey without regard to case, so ids that differ only
     * in letter case find the same row. findFirst yields null when nothing matches.
     */
    private fun findEntry(collectionId: String, entityId: String): Entry? =
        entryBox.query()
            .equal(
                EntryEntityInfo.payloadIdProperty,
                PayloadId.toKey(PayloadId(entityId, collectionId)),
                CASE_INSENSITIVE,
            )
            .build().findFirst()

    /**
     * Compares the payload id property against the bare collection id rather than a full PayloadId
     * key, ignoring case. The result is an empty list when nothing matches.
     */
    private fun findCollection(collectionId: String): List<Entry> =
        entryBox
            .query()
            .e(
                EntryEntityInfo.payloadIdProperty, collectionId,
                CASE_INSENSITIVE,
            )
            .build()
            .find()

    // Removes every entry that is no longer valid and returns how many were removed
    private fun removeOutdated(outdatedOnly: Boolean): Int =
        entryBox
            .all
            .map { entry ->
                if (!entry.isValid(outdatedOnly)) 1.also { entryBox.remove(entry.id) }
                else 0
            }
            .sum()

    /**
     * Either replaces an existing row or inserts a new one. Both branches return the caller's data
     * as given, not the serialized text.
     */
    private fun upsert(
        collectionId: String,
        entityId: String,
        data: Any?,
        lifeTime: LifeTime,
        writer: (Any?) -> String,
    ): Any? {

        val element = findEntry(collectionId, entityId)

        if (element != null) {
            // Reusing the old id makes put overwrite the row instead of adding a duplicate.
            // Copying creationDate keeps the original creation time across updates.
            entryBox.put(
                createEntry(collectionId, entityId, data, lifeTime, writer)
                    .apply {
                        id = element.id
                        creationDate = element.creationDate
                    }
            )
            return data
        }

        // No entry exists for this pair yet, so a fresh row is put.
        entryBox.put(createEntry(collectionId, entityId, data, lifeTime, writer))
        return data
    }

    /**
     * Configuration lives in fields of a singleton object, so a context set once stays set for
     * every later build.
     */
    object EntryStoreBuilder {

        private var context: Context? = null
        private var cacheName: String? = null
        private var boxStore: BoxStore? = null

        private fun createFromBoxStore() = EntryStore(
            (boxStore ?: throw IllegalStateException("Please provide an box store context to start a storage"))
                .boxFor(Entry::class.java)
        )

        private fun createFromContext(): EntryStore {
            val store = openBoxStore(
                context ?: throw IllegalStateException("Please provide an application context to start a storage")
            ).boxFor(Entry::class.java)
            return EntryStore(store)
        }

        /**
         * Uses the name STORAGE_OBJECT_BOX whenever cacheName is null.
         */
        private fun openBoxStore(context: Context): BoxStore = ObjectBoxModel.builder()
            .androidContext(context)
            .name(cacheName ?: "STORAGE_OBJECT_BOX")
            .build()

        /**
         * Returns the builder itself so the call can be chained into build().
         */
        fun setContext(context: Context) = this.also { EntryStoreBuilder.context = context }

        /**
         * A BoxStore wins over a context when both are set. With neither set, build throws
         * IllegalStateException.
         */
        fun build(): EntryStore {
            val store = when {
                boxStore != null -> createFromBoxStore()
                context != null -> createFromContext()
                else -> throw IllegalStateException("Please provide an object box or an application context to start a storage")
            }
            // Outdated rows are purged before the store is returned, so reads after build start
            // without them.
            store.removeOutdatedEntries()
            return store
        }
    }

    /**
     * Returns null both when no entry or payload exists and when the reader itself returns null.
     */
    fun readEntry(collectionId: String, entityId: String, reader: (String) -> Any?): Any? =
        findEntry(collectionId, entityId)?.payload
            ?.let(reader)

    fun writeEntry(
        collectionId: String,
        entityId: String,
        data: Any?,
        lifeTime: LifeTime,
        writer: (Any?) -> String,
    ): Any? = upsert(collectionId, entityId, data, lifeTime, writer)

    fun writeForever(
        collectionId: String,
        entityId: String,
        data: Any?,
        writer: (Any?) -> String,
    ): Any? = upsert(collectionId, entityId, data, LifeTime.FOREVER, writer)

    fun removeCollection(collectionId: String) = clearCollection(collectionId)

    fun removeEntry(collectionId: String, entityId: String) = deleteEntry(collectionId, entityId)

    /**
     * Unlike readEntry, the reader here takes a nullable payload. It is called once per matching
     * row.
     */
    fun readCollection(collectionId: String, reader: (String?) -> Any?) =
        findCollection(collectionId)
            .map {
                reader(it.payload)
            }

    companion object {
        /**
         * Serializes data eagerly through writer, so an exception from writer propagates before
         * anything is put.
         */
        private fun createEntry(
            collectionId: String,
            entityId: String,
            data: Any?,
            lifeTime: LifeTime,
            writer: (Any?) -> String,
        ) =
            Entry(PayloadId(entityId, collectionId), writer(data), lifeTime)
    }
}
