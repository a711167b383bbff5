/*
 * Loads cookie disclosures on a background task and reports the outcome on the main thread. The
 * vendor map comes from the TCF source and the disclosure object from the repository;
 * DisclosureListMapper combines them with the cookie information from the legacy settings, and the
 * result goes to onSuccess, while a failure goes to onError.
 */
package consent.vendors

import consent.settings.CookieInformation
import app.concurrent.AsyncDispatcher
import app.consent.mapping.LegacySettings
import app.consent5.TcfVendorListSource
import com.usercentrics.tcf.core.model.gvl.VendorList
import consent.cookieinformation.CookieInfoRepository
import consent5.DisclosureListMapper

class CookieInfoVendorSource(
    private val dispatcher: AsyncDispatcher,
    private val tcfService: TcfVendorListSource,
    private val cookieInformationRepository: CookieInfoRepository,
    private val settingsLegacy: LegacySettings
) : DialogNavigator {

    /**
     * Null when the settings have no UI state; showDialog depends on this being non-null.
     */
    override fun getNavigator(): CookieInformation? {
        return settingsLegacy.getSettings().getUiState()?.getLabels()
            ?.getCookieInformation()
    }

    override fun showDialog(
        cookieInfoURL: String,
        onSuccess: (List<Any>) -> Unit,
        onError: () -> Unit,
    ) {
        dispatcher.runAsync {
            val vendorsMap = loadVendors()
            val consentDisclosureObject = cookieInformationRepository.loadDisclosure(cookieInfoURL)
            // Throws inside the background task when the cookie information is null.
            val navigator = getNavigator()!!
            DisclosureListMapper(
                consentDisclosureObject,
                navigator,
                vendorsMap ?: emptyMap()
            )
                .buildDisclosures()
        }
            .thenAccept {
                dispatcher.runOnMain {
                    onSuccess(it)
                }
            }
            .onFailure {
                dispatcher.runOnMain {
                    onError()
                }
            }
    }

    /**
     * Uses declarations' d() when declarations exist, else the vendor list's f(); the vendor list
     * is still fetched and non-null asserted even when declarations win.
     */
    private fun loadVendors(): Map<String, Any>? {
        val vendorList: VendorList = tcfService.getVendorList()!!
        val declarations = tcfService.getDeclarations()
        return if (declarations != null) declarations.d() else vendorList.f()
    }

}
