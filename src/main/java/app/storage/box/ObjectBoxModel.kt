package app.storage.box

import de.mineto.app.storage.model.EntryEntityInfo
import io.objectbox.BoxStoreBuilder

/** The storage's ObjectBox model: its one entity, Entry. */
object ObjectBoxModel {
    @JvmStatic
    fun builder(): BoxStoreBuilder = BoxStoreBuilder(ByteArray(0)).apply { entity(EntryEntityInfo.entityInfo) }
}
