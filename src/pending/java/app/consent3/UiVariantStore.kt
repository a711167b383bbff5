/*
 * Persists a ConsentPreset by name in key-value storage and reports grant status by checking two
 * class names against a StringFilter.
 */
package app.consent3

import core.UiClassNames
import app.filter.StringFilter
import app.consent.ConsentPreset
import storage.StorageEditor
import storage.StorageKey
import text.nullIfBlank

internal class UiVariantStore(
    private val classLocator: StringFilter,
    private val keyValueStorage: StorageEditor,
) : ConsentStore {

    /**
     * Reads once: a non-blank stored name is removed before parsing, so a second call returns
     * null. A name that matches no ConsentPreset constant makes valueOf throw, and the key is
     * already gone by then.
     */
    override fun getState(): ConsentPreset? =
        keyValueStorage.getString(StorageKey.UI_VARIANT.text, null)
            ?.nullIfBlank()
            ?.also { keyValueStorage.remove(key = StorageKey.UI_VARIANT.text) }
            ?.let { ConsentPreset.valueOf(it) }

    override fun setState(variant: ConsentPreset) {
        keyValueStorage.putString(StorageKey.UI_VARIANT.text, variant.name)
    }

    override val isGranted: Boolean
        get() = with(classLocator) {
            accept(path = UiClassNames.firstClassName()) ||
                    accept(path = UiClassNames.secondClassName())
        }
}
