/*
 * Holds one set of TCF settings as a mutable, serializable record, with purpose, stack and vendor
 * ids as integer lists alongside flags and nested change and resurface options.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx.serialization treats every field as required and decoding
 * fails when any is missing.
 */
@Serializable
internal data class TCFOptions (
    var changedPurposes: TCFChangedPurposes,
    var cmpId: Int,
    var cmpVersion: Int,
    var consensuScriptPath: String,
    var consensuSubdomain: String,
    var disabledSpecialFeatures: List<Int>,
    var gdprApplies: Boolean,
    var hideLegitimateInterestToggles: Boolean,
    var isServiceSpecific: Boolean,
    var publisherCountryCode: String,
    var purposeOneTreatment: Boolean,
    var resurfaceOptions: TCFResurfaceOptions,
    var stackIds: List<Int>,
    var useGranularChoice: Boolean,
    var vendorIds: List<Int>
)
