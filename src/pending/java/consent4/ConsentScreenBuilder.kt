/*
 * Assembles the consent layer's view state from Usercentrics settings, customization, labels and
 * translations. Panel styles and layer content come from helpers built once per builder, so every
 * createViewState call reuses them.
 */
package consent4

import layer.ConsentInfo
import layer.ConsentContent
import layer.Customization
import layer.ColorScheme
import consent.config.ConsentLabels

import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

class ConsentScreenBuilder(
    private val settings: UsercentricsSettings,
    private val customization: Customization,
    private val labels: ConsentLabels,
    private val translations: LegalBasisLocalization,
    controllerId: String,
    categories: List<*>,
    services: List<*>
) {
    private val panelStyles = ConsentPanelStyles(settings, customization, labels)
    /**
     * controllerId, categories and services are kept only inside contentProvider, not as fields of
     * the builder.
     */
    private val contentProvider = ConsentLayerContent(
        settings = settings,
        translations = translations,
        customization = customization,
        controllerId = controllerId,
        categories = categories,
        services = services,
        serviceLabels = labels.service
    )

    fun createLayerSettings(): ConsentInfo {
        val generalLabels = labels.general
        val colorSettings = settings.t()

        // The background, primary and secondary colors come from the general labels, and the
        // fourth color comes from the settings; legalTexts is always null.
        return ConsentInfo(
            general = generalLabels,
            service = labels.service,
            colors = ColorScheme(
                generalLabels.background,
                generalLabels.primary,
                generalLabels.secondary,
                colorSettings.f()
            ),
            legalTexts = null,
            ariaLabels = labels.ariaLabels
        )
    }

    /**
     * createLayerSettings runs again on each call, so every view state gets a new ConsentInfo.
     */
    fun createViewState(): ConsentContent {
        return ConsentContent(
            customization = customization,
            contentSettings = createLayerSettings(),
            panelStyles = panelStyles.createStyles(),
            viewMode = contentProvider.createContent()
        )
    }
}
