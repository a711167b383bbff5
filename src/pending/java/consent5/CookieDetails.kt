package consent5

import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject
import consent5.model.CookieInformation

/**
 * Holds one cookie's attributes and the labels used to render them; null fields make
 * CookieDescriptionBuilder skip or default the matching line, and deviceStorage defaults to null.
 */
internal class CookieDetails(
    val maxAge: Long?,
    val session: Boolean?,
    val cookieName: String?,
    val deviceStorage: ConsentDisclosureObject? = null,
    val legitimateInterest: Boolean?,
    val consentRequired: Boolean?,
    val cookieInformationLabels: CookieInformation,
)
