/*
 * Hosts the consent banner inside an AlertDialog. Construction with a live context creates a
 * ToggleManager, an invisible BannerContainerView wrapped in a BannerController, and a cancellable
 * dialog whose dismissal closes the data source and reports the converted response to the
 * coordinator. showLayout then renders the first layer through a FirstLayerPresenter, and
 * showWithState renders the second layer through a SecondLayerController, both into the same
 * container. Both read dialogController with !!, so they require construction to have had a live
 * context. hide either hands the dismissal to the layer controller as a retry action or dismisses
 * at once, and then drops every view reference.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.banner2.BannerContainerView
import app.banner2.BannerController
import app.banner2.ResultCallbacks
import app.banner2.RetryableView
import app.banner2.SecondLayerInitialState
import app.consent3.ConsentViewState
import app.consent3.ViewIdRes
import app.toggle.ConsentController
import app.toggle.ToggleManager
import app.util.InflaterProvider
import consent.ui.layer.FirstLayerPresenter
import java.lang.ref.WeakReference
import ui.secondlayer.SecondLayerController
import ui.theme.ThemeData

    internal class ConsentDialog(
        context: Context,
        private val theme: ThemeData,
        private val settings: BannerSettings?,
        backgroundColor: Int?,
        animated: Boolean,
        private val coordinator: ResultCallbacks,
        private val uiHolder: ConsentViewState,
    ) {
        /**
         * The context is held weakly, so every use goes through getContext and tolerates a
         * collected context.
         */
        private val contextRef = WeakReference(context)
        private fun getContext(): Context? = contextRef.get()

        private val statusBarColor: Int? = (getContext() as? Activity)?.window?.statusBarColor
        /**
         * The themed wrapper is computed once; init themes the raw context again whenever this is
         * null.
         */
        private val context: Context? = getContext()?.let { InflaterProvider.themedContext(it) }
        /**
         * Computed on first read, so the landscape or tablet decision reflects the configuration
         * at the first showLayout or showWithState call, not at later rotations.
         */
        private val fullScreenFlagLazy = lazy { isLandscape() || isTablet() }
        private val fullScreenFlag: Boolean get() = fullScreenFlagLazy.value
        private val displayModeLazy = lazy { PageKt.BOTH }
        private val displayMode: PageKt get() = displayModeLazy.value

        /**
         * These four references are non-null only after init ran with a live context, and
         * clearViews sets all of them back to null.
         */
        private var dialogController: ConsentController? = null
        private var dialog: AlertDialog? = null
        private var viewController: BannerContainerView? = null
        private var layerController: RetryableView? = null

        init {
            val activeContext = getContext()
            if (activeContext != null) {
                dialogController = ToggleManager()
                val childView =
                    BannerContainerView(
                        activeContext,
                        theme,
                        this.context ?: InflaterProvider.themedContext(activeContext),
                        false,
                    ).apply {
                        id = ViewIdRes.bannerContainer
                        // The container starts invisible; nothing here makes it visible, so that
                        // is left to the banner and layer code.
                        visibility = View.INVISIBLE
                    }
                // The BannerController wraps the container, and its contentView becomes the
                // dialog's content below.
                layerController = BannerController(activeContext, theme, backgroundColor, childView, animated)
                viewController = childView
                // Because the dialog is cancellable, every dismissal, by the user or by
                // dismissDialogEffectively, runs onDismissCallback, which closes the data source
                // and passes its converted result to coordinator.onResultReady.
                dialog =
                    DialogFactory.showDialog(
                        uiContext = this.context ?: InflaterProvider.themedContext(activeContext),
                        contentView = layerController!!.contentView,
                        isCancellable = true,
                        isAnimationEnabled = false,
                        isNightModeEnabled = false,
                        onDismissCallback = {
                            val consent = uiHolder.dataSource.close()
                            coordinator.onResultReady(consent.toUserResponse())
                        },
                    )
                layerController?.hide()
            }
        }

        private fun clearViews() {
            dialogController?.reset()
            dialogController = null
            dialog = null
            viewController = null
            layerController = null
        }

        /**
         * If InflaterProvider.shouldSkipDismiss is true for the current context, only the
         * references are cleared. Otherwise a showing dialog is dismissed first, which fires the
         * result callback, and the references are cleared afterwards.
         */
        private fun dismissDialogEffectively() {
            getContext()?.let { ctx ->
                if (InflaterProvider.shouldSkipDismiss(ctx)) {
                    clearViews()
                    return
                }
            }
            dialog?.let {
                if (it.isShowing) it.dismiss()
            }
            clearViews()
        }

        private fun isLandscape(): Boolean =
            getContext()?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

        /**
         * Keeps only the screen-size bits of screenLayout, so large and xlarge screens count as
         * tablets. A collected context yields 0, which counts as not a tablet.
         */
        private fun isTablet(): Boolean =
            ((getContext()?.resources?.configuration?.screenLayout ?: 0) and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

        private fun notifyDismissed() {
        }

        fun hide() {
            viewController?.applyChildStyle()
            // When a layer controller exists, the dismissal is registered as its retry action
            // instead of running now; when layerController is null, the dialog is dismissed
            // immediately.
            layerController?.let {
                layerController?.setRetryAction { dismissDialogEffectively() }
            } ?: dismissDialogEffectively()
            notifyDismissed()
        }

        // used by first layer ui
        fun showLayout(layout: LayoutStyle) {
            // fullScreenFlag is passed as isLandscape, so a portrait tablet is treated like a
            // landscape phone. The !! throws if init did not run with a live context.
            val renderer = FirstLayerPresenter(
                layoutStyle = layout,
                localLabels = uiHolder.config.preset.labels,
                dataSource = uiHolder.dataSource,
                generalLabels = uiHolder.config.preset.consentInfo.generalLabels,
                theme = theme,
                inlineConfig = settings?.firstLayerStyleSettings,
                anchor = null,
                callbacks = coordinator,
                controller = dialogController!!,
                isLandscape = fullScreenFlag,
                displayMode = displayMode,
                localizations = uiHolder.config.preset.consentInfo.ariaLabels,
                viewDataListener = null,
            )
            // Does nothing when init did not create the container.
            viewController?.showBanner(
                contentFactory = renderer,
                layoutStyle = layout,
                backgroundColor = settings?.firstLayerStyleSettings?.backgroundColor,
                cornerRadius = settings?.firstLayerStyleSettings?.cornerRadius,
            )
        }


        fun showWithState(initialState: SecondLayerInitialState?) {
            // Returns silently if the context is gone, before the !! on dialogController below is
            // reached.
            val ctx = getContext() ?: return
            val controller = SecondLayerController(
                context = ctx,
                theme = theme,
                settings = null,
                controller = dialogController!!,
                dataSource = uiHolder.dataSource,
                listener = uiHolder.viewDataListener,
                layers = uiHolder.config.preset.layers,
                fullScreenFlag = fullScreenFlag,
                callbacks = coordinator,
                displayMode = displayMode,
                viewDataListener = null,
                uiOptions = uiHolder.config.id,
                initialState = initialState,
                triggerSource = null,
                consentInfo = uiHolder.config.preset.consentInfo,
            )
            viewController?.showLegacyBanner(controller)
        }
    }
