/*
 * Builds consent-screen content on a background task, picking the builder by the configured
 * settings variant, then hands a ViewData to the callback through the dispatcher. Each private
 * builder takes settings from the loader, customization and labels from the context passed in,
 * categories and services from another settingsLegacy.context() call, and localization from the
 * translation service. Several of these values are force-unwrapped. Settings, localization and the
 * context's settings (uiState for TCF) must already be present before load runs, or a
 * NullPointerException is raised inside the async block.
 */
package app.consent.load

import ccpa.CcpaConsentRepository
import ccpaview.CcpaScreenBuilder
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import consentmode.AdditionalConsentModeService
import consent4.ConsentScreenBuilder
import app.concurrent.AsyncDispatcher
import app.consent.mapping.LegacySettings
import model.ConsentContext
import consent.settings.ConsentLoader
import consent.tcf.TcfStore
import app.tcf.vendor.ConsentContentFactory
import app.translation2.LegalBasisLocalizationSource
import app.config2.SettingsVariant
import view.ViewData

class ConsentDataLoader(
  private val settingsService: ConsentLoader,
  private val settingsLegacy: LegacySettings,
  private val translationService: LegalBasisLocalizationSource,
  private val tcfInstance: TcfStore,
  private val ccpaInstance: CcpaConsentRepository,
  private val additionalConsentModeService: AdditionalConsentModeService,
  private val variant: SettingsVariant,
  private val dispatcher: AsyncDispatcher,
) {
  companion object

  fun load(callback: (ViewData) -> Unit) {
    // The context is read once, here, before the async block; its settingsId labels the result and
    // the same object feeds whichever builder runs.
    val g = settingsLegacy.context()
    dispatcher.async {
      when (variant) {
        SettingsVariant.DEFAULT -> buildDefaultLayer(g).createViewState()
        SettingsVariant.CCPA -> buildCcpaLayer(g).createViewState()
        // Only the TCF branch reads TCF data from the store, and it does so inside the background
        // task.
        SettingsVariant.TCF -> buildTcfLayer(g, tcfInstance.getTcfData()).build()
      }
    }.then { content ->
      dispatcher.dispatch {
        callback(ViewData(g.settingsId, variant, content))
      }
    }
  }

  private fun buildCcpaLayer(g: ConsentContext): CcpaScreenBuilder {
    val context = settingsLegacy.context()
    return CcpaScreenBuilder(
      settings = settingsService.loadSettings()!!.data,
      customization = g.settings!!.customization,
      labels = g.settings.labels,
      settingsId = g.settingsId,
      categories = context.categories,
      services = context.services,
      consented = isCcpaConsented(),
      localization = translationService.legalBasisLocalization!!,
    )
  }

  private fun buildDefaultLayer(g: ConsentContext) = run {
    val context = settingsLegacy.context()
    ConsentScreenBuilder(
      settings = settingsService.loadSettings()!!.data,
      customization = g.settings!!.customization,
      labels = g.settings.labels,
      legalBasis = translationService.legalBasisLocalization!!,
      settingsId = g.settingsId,
      categories = context.categories,
      services = context.services,
    )
  }

  /**
   * Unlike the other layers, this one reads customization and labels from uiState. A null
   * vendorIds() becomes an empty selection.
   */
  private fun buildTcfLayer(g: ConsentContext, data: TCFData) = run {
    val context = settingsLegacy.context()
    ConsentContentFactory(
      settings = settingsService.loadSettings()!!.data,
      legalBasis = translationService.legalBasisLocalization!!,
      customization = g.uiState!!.customization,
      categories = context.categories,
      services = context.services,
      labels = g.uiState.labels,
      data = data,
      settingsId = g.settingsId,
      selectedVendorIds = additionalConsentModeService.vendorIds() ?: listOf(),
    )
  }

  /**
   * A null consented state counts as not consented.
   */
  private fun isCcpaConsented() = ccpaInstance.consentState().consented ?: false
}
