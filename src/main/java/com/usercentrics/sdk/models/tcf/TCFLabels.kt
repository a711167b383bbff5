/*
 * Bundles the general, non-TCF, vendor and cookie-information label groups into one serializable
 * value.
 */
package com.usercentrics.sdk.models.tcf

import com.usercentrics.sdk.models.gdpr.UCCookieInformationLabels
import com.usercentrics.sdk.models.gdpr.UCLabels
import kotlinx.serialization.Serializable

/**
 * None of the four properties has a default, so decoding fails unless every field is present.
 */
@Serializable
internal data class TCFLabels(
    val general: TCFGeneralLabels,
    val nonTCFLabels: UCLabels,
    val vendor: TCFVendor,
    val cookieInformation: UCCookieInformationLabels,
)
