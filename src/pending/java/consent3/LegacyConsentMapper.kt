/*
 * Turns a legacy consent record into a CookieList: each entry from c() becomes a CookieItem
 * holding the entry's d(), a label picked from the settings' t() texts, and its b(), while the
 * record's own d() becomes the list's second argument.
 */
package consent3

import consentmodel.ConsentHistoryEntryModel
import consentmodel.ConsentValueModel
import consentmodel.CookieItem
import consentmodel.CookieList
import consentmodel.LegacyConsent
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

abstract class LegacyConsentMapper(private val settings: UsercentricsSettings) {

    // Picks the label by consent status and whether it was given implicitly or explicitly.
    private fun ConsentHistoryEntryModel.resolveLabel(): String = when {
        // The else branch covers d() true with EXPLICIT, plus any f() value other than IMPLICIT or
        // EXPLICIT, and uses l0().
        this.d() && this.f() == ConsentValueModel.IMPLICIT ->
            settings.t().m0()
        !this.d() && this.f() == ConsentValueModel.IMPLICIT ->
            settings.t().P()
        !this.d() && this.f() == ConsentValueModel.EXPLICIT ->
            settings.t().O()
        else ->
            settings.t().l0()
    }

    /**
     * Entry order is kept, and an empty c() gives a CookieList with no items.
     */
    fun map(legacyConsent: LegacyConsent): CookieList =
        CookieList(
            legacyConsent.c().map { entry ->
                CookieItem(entry.d(), entry.resolveLabel(), entry.b())
            },
            legacyConsent.d()
        )
}
