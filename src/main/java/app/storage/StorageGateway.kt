/*
 * Groups an entry store, a writer adapter and a JSON reader; declares no methods.
 */
package app.storage

import app.storage.entry.EntryStore
import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer

internal class StorageGateway(
    private val storage: EntryStore,
    private val writer: AdapterHolder<*>,
    private val reader: JsonTransformer,
)
