/*
 * Pairs Usercentrics settings with a list of consents and a stored services count.
 */
package app.consent.model

import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

public data class NewSettingsData(
    val data: UsercentricsSettings,
    val services: List<Consent>,
    val servicesCount: Int
)
