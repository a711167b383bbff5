/*
 * Carries a settings payload as a serializable data class for kotlinx.serialization, grouping
 * categories, data exchange settings, optional GDPR, CCPA and TCF option and UI objects,
 * identifiers and a version string.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.models.ccpa.CCPAOptions
import com.usercentrics.sdk.models.ccpa.CCPAUISettings
import com.usercentrics.sdk.models.gdpr.UISettings
import com.usercentrics.sdk.models.tcf.TCFOptions
import com.usercentrics.sdk.models.tcf.TCFUISettings
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding input that omits a field gives an empty string, an
 * empty list, false, or null for the option and UI objects instead of failing.
 */
@Serializable
internal data class UCExtendedSettings(
    val categories: List<UCCategory> = listOf(),
    val gdpr: GDPROptions? = null,
    val ccpa: CCPAOptions? = null,
    val ccpaui: CCPAUISettings? = null,
    val controllerId: String = "",
    val dataExchangeSettings: List<UCDataExchangeSetting> = listOf(),
    val id: String = "",
    val isTcfEnabled: Boolean = false,
    val showFirstLayerOnVersionChange: List<Int> = listOf(),
    val tcf: TCFOptions? = null,
    val tcfui: TCFUISettings? = null,
    val ui: UISettings? = null,
    val version: String = "",
)
