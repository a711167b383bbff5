/*
 * Holds an additional consent mode string with its ad tech providers.
 */
package app.ui

data class AdditionalConsentModeData(
    val acString: String,
    val adTechProviders: List<Any>,
)
