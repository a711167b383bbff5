/*
 * Immutable holder for consent-screen flags plus an optional destination, web URL and title.
 */
package app.consent4

data class ConsentNavigationParams(
    val showOnlyPersonalizationConsent: Boolean,
    val checkOnlyForNotAnsweredConsent: Boolean,
    val isQuadeTia: Boolean,
    val navDestination: Int?,
    val webViewUrl: String?,
    val webViewTitle: String?,
)
