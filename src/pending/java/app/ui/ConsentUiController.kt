/*
 * Loads consent UI data from the SDK and shows it in one cached ConsentDialog. showDefaultLayer
 * and showSecondLayer store the result callback and call ConsentSdk.loadUi. Once InflaterProvider
 * says the context is ready, they build or reuse the dialog and show the first or second layer.
 * CoordinatorCallbacks routes dialog events back: a result goes once to the stored callback and
 * then dispose hides the dialog and resets tracking.
 */
package app.ui

import app.model.AriaLabels
import app.consent.ConsentPreset
import app.tracking.ConsentTrackingEvent
import analytics.EventForwarder
import android.content.Context
import app.banner2.ResultCallbacks
import app.banner2.SecondLayerInitialState
import app.consent3.ConsentConfig
import app.consent3.UiDependencies
import app.util.InflaterProvider
import app.data.ConsentRecord
import java.lang.ref.WeakReference
import ui.theme.ThemeData

    internal class ConsentUiController(context: Context, private val settings: BannerSettings?) {

        private val contextRef = WeakReference(context)
        /**
         * Only one pending callback is kept; each show call replaces it, and it is cleared after
         * the first result or on dispose.
         */
        private var callback: ((ConsentUserResponse) -> Unit)? = null
        /**
         * The cached dialog is reused by buildUi, so later show calls render into the same dialog
         * until dispose clears it.
         */
        private var ui: ConsentDialog? = null

        private fun resolveContext(): Context? = contextRef.get()

        private fun loadPredefinedUi(
            definedLayout: LayoutStyle?,
            onResult: (ConsentUserResponse) -> Unit,
        ) {
            callback = onResult
            val target = ConsentSdkProvider.getSdk()
            target.loadUi(settings?.variantName, definedLayout?.value) { payload: UiDependencies ->
                val data = payload.uiHolder
                // An explicit layout wins; otherwise the layout is mapped from the preset's
                // layoutName.
                val layoutName = definedLayout ?: LayoutMapper.toLayout(
                    data.config.preset.labels.layoutName,
                )
                // If the context was collected, the loaded data is dropped and the callback is
                // never invoked.
                val scopeCtx = resolveContext() ?: return@loadUi
                InflaterProvider.runWhenReady(scopeCtx) {
                    val bgColor = settings?.firstLayerStyleSettings?.overlayColor
                    // Animation is enabled only for the sheet layout.
                    val isAnimated = (layoutName == LayoutStyle.SheetLayoutStyle)
                    val rendered =
                        buildUi(scopeCtx, target, bgColor, isAnimated, payload)
                    rendered.showLayout(layoutName)
                }
            }
        }

        private fun buildUi(
            uiContext: Context,
            uw: ConsentSdk,
            bkg: Int?,
            useAnim: Boolean,
            props: UiDependencies,
        ): ConsentDialog {
            // On reuse, bkg, useAnim and props are ignored and tracking is not configured again.
            val current = ui
            return if (current == null) {
                val vs = props.uiHolder
                trackConsent(uw, props.uiApplication, vs.config.preset.consentInfo.ariaLabels)
                val theme = vs.config.preset.customization
                    .let { ThemeData.map(it, null) }
                ConsentDialog(
                    context = uiContext,
                    theme = theme,
                    settings = settings,
                    backgroundColor = bkg,
                    animated = useAnim,
                    coordinator = CoordinatorCallbacks(),
                    uiHolder = vs,
                ).also { ui = it }
            } else {
                current
            }
        }

        private fun trackConsent(
            uw: ConsentSdk,
            dataSource: ConsentRecord?,
            labels: AriaLabels,
        ) {
            // Does nothing when no record is present; otherwise pairs its tracking data with its
            // settingsId before configuring tracking.
            dataSource
                ?.let { ConsentTrackingEvent(it.trackingData) to it.settingsId }
                ?.let { (consentInfo, settingsId) ->
                    ConsentConfig.configure(consentInfo, settingsId, EventForwarder(uw), labels)
                }
        }

        private fun stopTracking() {
            ConsentConfig.reset()
        }

        /**
         * Clears ui and callback after hiding, so a later show call builds a fresh dialog and
         * configures tracking again.
         */
        fun dispose() {
            ui?.hide()
            ui = null
            callback = null
            stopTracking()
        }

        fun showDefaultLayer(onResult: (ConsentUserResponse) -> Unit) {
            val layerType = settings?.firstLayerStyleSettings?.layout
            loadPredefinedUi(layerType, onResult)
        }

        fun showSecondLayer(onResult: (ConsentUserResponse) -> Unit) {
            callback = onResult
            val target = ConsentSdkProvider.getSdk()
            // The second layer uses the SECOND_LAYER preset with no overlay color, no animation
            // and no initial state.
            target.loadUi(settings?.variantName, ConsentPreset.SECOND_LAYER) {
                // determine if a rendering context exists
                val scopeCtx = resolveContext() ?: return@loadUi
                // selectively use the context if its ready
                InflaterProvider.runWhenReady(scopeCtx) {
                    // render the ui of the settings screen using the data
                    val rendered =
                        buildUi(scopeCtx, target, null, false, it)
                    rendered.showWithState(null)
                }
            }
        }

        private inner class CoordinatorCallbacks : ResultCallbacks {
            override fun onResultReady(response: ConsentUserResponse) {
                // The callback is cleared right after the call, so one stored callback receives at
                // most one response; dispose then tears everything down.
                callback?.invoke(response)
                callback = null
                dispose()
            }

            override fun onMessage(text: String?) {
                // A null text is shown as an empty string; nothing is shown if the context is
                // gone.
                resolveContext()?.let { ctx -> InflaterProvider.showMessage(ctx, text ?: "") }
            }

            override fun onAction(initialState: SecondLayerInitialState) {
                // Opens the second layer in the existing dialog with the given state; ignored when
                // no dialog exists.
                ui?.showWithState(initialState)
            }
        }
    }
