/*
 * Groups four boolean flags into one serializable value; none has a default, so decoding needs
 * every field present.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable
internal data class TCFResurfaceOptions(
    val onIABLegalBasisChanged: Boolean,
    val onVendorAdded: Boolean,
    val onPurposeChanged: Boolean,
    val onPeriodEnded: Boolean
)
