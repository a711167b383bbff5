/*
 * Read-only holder for the consent UI state: customization, language, labels, whether ad tech is
 * included, and the ids of the selected ad tech providers.
 */
package consent.model2

import consent.settings.Customization
import consent.settings.Language

class ConsentUiState(
    private val customization: Customization,
    private val language: Language,
    private val labels: ConsentLabels,
    private val includeAdTech: Boolean,
    private val selectedAdTechProvidersIds: List<String>
) {
    fun getCustomization(): Customization = customization

    fun getLanguage(): Language = language

    fun getLabels(): ConsentLabels = labels

    fun isIncludeAdTech(): Boolean = includeAdTech

    /**
     * Returns the list passed to the constructor; no copy is made here.
     */
    fun getSelectedAdTechProvidersIds(): List<String> = selectedAdTechProvidersIds
}
