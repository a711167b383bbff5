/*
 * Builds the consent view state from a data loader and gives the view a listener for language
 * changes. loadViewData wraps each loaded base data with view settings and that listener. When the
 * listener fires, displayLayer passes the language to the SDK's c(). On success it runs the same
 * loader again and hands over the fresh base data; on failure it logs the error and forwards it.
 * One loader is created per controller and serves both the first load and every later reload.
 */
package app.ui

import acm.AdditionalConsentModeService
import ccpa.CcpaConsentRepository
import app.concurrent.AsyncDispatcher
import app.config2.SettingsVariant
import app.consent3.ConsentViewState
import app.logging2.Logger2
import app.errors.ExceptionWrapper
import app.consent.load.ConsentDataLoader
import app.consent.mapping.LegacySettings
import consent.settings.ConsentLoader
import consent.tcf.TcfStore
import app.translation2.LegalBasisLocalizationSource
import view.ViewSettings
import viewdata.ViewData

class SettingsViewController(
    private val usercentricsSDK: ConsentSdk,
    private val variant: SettingsVariant,
    private val controllerId: String,
    private val logger: Logger2,
    settingsService: ConsentLoader,
    translationService: LegalBasisLocalizationSource,
    ccpaInstance: CcpaConsentRepository,
    settingsLegacy: LegacySettings,
    tcfInstance: TcfStore,
    additionalConsentModeService: AdditionalConsentModeService,
    dispatcher: AsyncDispatcher,
) {
    /**
     * Most constructor dependencies are used only here, to build the loader, and are not kept as
     * fields.
     */
    private val viewModel = ConsentDataLoader(
        settingsService = settingsService,
        settingsLegacy = settingsLegacy,
        translationService = translationService,
        tcfInstance = tcfInstance,
        ccpaInstance = ccpaInstance,
        additionalConsentModeService = additionalConsentModeService,
        variant = variant,
        dispatcher = dispatcher
    )

    /**
     * Nothing is returned directly. The callback gets the state only when the loader's own
     * callback runs, and the state is rebuilt with new view settings each time.
     */
    fun loadViewData(callback: (ConsentViewState) -> Unit) {
        viewModel.load { baseViewData ->
            val viewData = ConsentViewState(
                baseViewData = baseViewData,
                viewSettings = ViewSettings(usercentricsSDK, variant = variant, controllerId = controllerId),
                viewDataListener = ViewDataListener { language, onSuccess, onFailure ->
                    displayLayer(language, onSuccess, onFailure)
                }
            )
            callback(viewData)
        }
    }

    private fun displayLayer(
        language: String,
        onSuccess: (ViewData) -> Unit,
        onFailure: (ExceptionWrapper) -> Unit
    ) {
        // The loader runs again only after c() reports success. The failure wrapper goes to the
        // logger first and then unchanged to onFailure.
        usercentricsSDK.c(
            language = language,
            onSuccess = { viewModel.load { baseViewData -> onSuccess(baseViewData) } },
            onFailure = { logger.c(it); onFailure(it) }
        )
    }
}
