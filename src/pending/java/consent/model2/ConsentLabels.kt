/*
 * Holds the vendors-outside-EU text, the non-TCF label set from config and the cookie information,
 * exposed only through getters.
 */
package consent.model2

import consent.settings.CookieInformation
import consent.config.ConsentLabels as ConfigConsentLabels

class ConsentLabels(
    private val vendorsOutsideEU: String,
    private val nonTCFLabels: ConfigConsentLabels,
    private val cookieInformation: CookieInformation
) {
    fun getVendorsOutsideEU(): String = vendorsOutsideEU

    fun getNonTcfLabels(): ConfigConsentLabels = nonTCFLabels

    fun getCookieInformation(): CookieInformation = cookieInformation
}
