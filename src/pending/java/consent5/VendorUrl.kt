/*
 * Picks the first vendor URL whose a() equals the settings' u() value, else the first whose a() is
 * "en", else the first entry, and returns null when the vendor has no URLs.
 */
package consent5

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.tcf.core.model.gvl.VendorUrl

internal fun selectVendorUrl(vendor: TCFVendor, settings: UsercentricsSettings): VendorUrl? {
    val vendorUrlsList = vendor.u()
    return vendorUrlsList.firstOrNull { it.a() == settings.u() }
        ?: vendorUrlsList.firstOrNull { it.a() == "en" }
        ?: vendorUrlsList.firstOrNull()
}
