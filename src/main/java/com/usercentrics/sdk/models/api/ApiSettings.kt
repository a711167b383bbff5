/*
 * Holds the settings payload that kotlinx.serialization decodes, covering banner text, categories,
 * consent templates, layer layouts, labels, TCF2 and CCPA data, and derives the two second-layer
 * tab titles from it. Properties with defaults (ccpa, imprintUrl, cookiePolicyURL) may be missing
 * from the input, while properties without defaults are required.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiSettings(
    var backgroundOverlay: List<ApiBackgroundOverlay>,
    var bannerMessage: String,
    var bannerMobileDescription: String?,
    var bannerMobileDescriptionIsActive: Boolean,
    var btnMoreInfoActionSelection: Int,
    var btnMoreInfoIsVisible: Boolean,
    var categories: List<ApiCategory>,
    var ccpa: ApiCCPA? = null,
    var consentTemplates: List<ApiService>,
    var dataExchangeOnPage: List<ApiDataExchangeSetting>,
    var displayOnlyForEU: Boolean,
    var enablePoweredBy: Boolean,
    val firstLayer: ApiFirstLayer,
    var imprintUrl: String? = "",
    var labels: ApiLabels,
    var language: String,
    var languagesAvailable: List<String>,
    var moreInfoButtonUrl: String?,
    var partnerPoweredByUrl: String?,
    var privacyButtonIsVisible: Boolean,
    var privacyPolicyUrl: String?,
    val secondLayer: ApiSecondLayer,
    var settingsId: String,
    var showInitialViewForVersionChange: List<String>,
    var cookiePolicyURL: String? = null,
    val customization: ApiCustomization,
    var tcf2: ApiTCF2,
    var tcf2Enabled: Boolean,
    var version: String,
    var reshowBanner: Int?
) {

    fun getCategoriesTitle(): String {
        val categoriesLabel = secondLayer.tabsCategoriesLabel
        // A blank label such as "  " counts as missing and falls through to the fallback.
        return if (categoriesLabel != null && categoriesLabel.isNotBlank()) {
            categoriesLabel
        } else {
            // The labels value has no blank check, so an empty string here is returned as is.
            labels.categories ?: "Categories"
        }
    }

    fun getServicesTitle(): String {
        val servicesLabel = secondLayer.tabsServicesLabel
        // Unlike the categories title, there is no labels fallback, so a null or blank label goes
        // straight to "Services".
        return if (servicesLabel != null && servicesLabel.isNotBlank()) servicesLabel else "Services"
    }
}
