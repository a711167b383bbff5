/*
 * Drives the second consent layer. It builds a tab snapshot from the layer settings and hands it,
 * with styling and footer state, to a display callback. User actions become consent manager calls,
 * and their responses go to the result callbacks. show keeps the callback, so changeLanguage can
 * rebuild and redeliver the same screen once the loader returns new layers and labels. Each
 * service toggle is created by the toggle controller, and the save action later reads those
 * toggles back through getItems.
 */
package ui.secondlayer

import android.content.Context
import app.ui.AnalyticsEventType
import app.banner2.ResultCallbacks
import app.banner2.SecondLayerInitialState
import app.consent.ConsentManager
import app.consent.action.ConsentData
import app.consent.state.LayerState
import app.consent.ui.ConsentUiFactory
import app.consent.ui.ConsentUiFactoryWithContext
import app.consent.ui.ServiceCategoryMapper
import app.consent.ui.CardContentMapper
import app.consent3.ConsentConfig
import app.dialog2.StorageInfoDialog
import app.layer.ConsentInfo
import app.layer.LayerGroup
import app.layer.LayerItems
import app.layer.LegalLink
import app.layer.LegalLinkType
import app.layer.Layers
import app.layer.TcfLayerItems
import app.section.ControllerIdPM
import app.toggle.ConsentController
import app.toggle.ToggleGroup
import app.ui.AddressNavigator
import app.ui.ImageSource
import app.ui.PageKt
import app.ui.ResponseMapper
import app.ui.ViewDataListener
import app.util.InflaterProvider
import com.usercentrics.sdk.models.settings.PredefinedUIStorageInformationButtonInfo
import consent.tcf.ConsentLayer
import content.LayerContent
import ui.theme.ThemeData

internal class SecondLayerController(
    private val context: Context,
    private val toggleMediator: ConsentController,
    private val consentManager: ConsentManager,
    private val viewHandlers: ViewDataListener,
    layerSettings: Layers,
    private val controllerId: String,
    addressNavigator: AddressNavigator?,
    private val savedState: SecondLayerInitialState?,
    override val linkHandler: ImageSource,
    override var labels: ConsentInfo,
    val theme: ThemeData,
    private val isEnabled: Boolean,
    private val coordinator: ResultCallbacks,
    private val linksSettings: PageKt,
    override val order: Int?
) : SecondLayerListener {

    /**
     * Set only by show; before that, a language change updates settings and labels but redraws
     * nothing.
     */
    private var pendingCallback: ((DashboardSnapshot, LayerContent, LayerState) -> Unit)? = null
    /**
     * Replaced by changeLanguage, so every later build reads the new sections, style and footer
     * settings.
     */
    private var layerSettings: Layers = layerSettings

    /**
     * Builds cards for TCF-style sections; unlike asyncLoader it receives no labels.
     */
    private val itemMapper: ConsentUiFactory = ServiceCategoryMapper()
    /**
     * Builds cards for plain category sections, opening URLs and storage dialogs with this
     * controller's context.
     */
    private val asyncLoader: ConsentUiFactoryWithContext = CardContentMapper(
        { url: String -> InflaterProvider.openUrl(context, url) },
        { storageInfo -> showCookiesDialog(storageInfo) }
    )
    /**
     * A saved CCPA toggle value takes precedence over the footer default; this flag decides what
     * the OK action does.
     */
    override var isConsentDefault: Boolean = savedState?.ccpaToggleValue ?: layerSettings.getFooterSettings().consentDefault

    override fun changeLanguage(selectedLanguage: String) {
        viewHandlers.loader.invoke(
            selectedLanguage,
            { data ->
                layerSettings = data.data.layers
                labels = data.data.consentInfo
                // Reruns the full build with the callback given to show, if any; the failure
                // callback is empty, so a failed load leaves the current screen as it is.
                pendingCallback?.let { loadLayer(it) }
            },
            { }
        )
    }

    /**
     * Always false.
     */
    override fun getLayerState(): Boolean = false

    override fun show(callback: (DashboardSnapshot, LayerContent, LayerState) -> Unit) {
        // The layer is built and delivered before the callback is stored, so the first delivery
        // does not depend on pendingCallback.
        loadLayer(callback)
        pendingCallback = callback
    }

    override fun actionClick(type: ConsentData) {
        // Every branch ends in one consent manager call whose response is mapped and passed to
        // coordinator.onResultReady.
        when (type) {
            ConsentData.ACCEPT_ALL -> acceptAll()
            ConsentData.DENY_ALL -> denyAll()
            ConsentData.OK -> acceptOrSave()
            ConsentData.SAVE -> save()
        }
    }

    override fun onLinkClicked(link: LegalLink) {
        // Only URL links are handled here.
        when (link.type) {
            LegalLinkType.URL -> openLink(link)
        }
    }

    override fun closeLayer() {
        // Closing also yields a response, sent through the same result path as the buttons.
        val response = consentManager.close()
        coordinator.onResultReady(ResponseMapper.toUserResponse(response))
    }

    private fun loadLayer(function: (DashboardSnapshot, LayerContent, LayerState) -> Unit) {
        val snapshot = buildLayer()
        val content = LayerContent(layerSettings.getStyle(), linksSettings, this)
        val state = LayerState(layerSettings.getFooterSettings(), isEnabled, null, labels.colorScheme, theme, this)
        function.invoke(snapshot, content, state)
        // Runs after the callback returns, on every build, including rebuilds after a language
        // change.
        toggleMediator.save()
    }

    private fun buildLayer(): DashboardSnapshot {
        // The section's content type picks the card builder, and each section becomes one tab in
        // the same order.
        val tabs = layerSettings.getSections().map { section ->
            when (val content = section.content) {
                is LayerItems -> TabInfo(section.title, buildCategories(content))
                is TcfLayerItems -> TabInfo(section.title, buildServiceGroups(content))
            }
        }
        // Opens on the saved tab index, or on the first tab (0) without saved state.
        return DashboardSnapshot(savedState?.tabIndex ?: 0, tabs)
    }

    private fun buildServiceGroups(items: TcfLayerItems): List<ServiceGroup> =
        items.getGroups().map { group ->
            val services = group.getServices().map { service ->
                val mappedService = mapService(service)
                // Each card gets a toggle made by toggleMediator.createToggle, so the controller
                // holds every toggle shown.
                itemMapper.create(service, mappedService, toggleMediator)
            }
            ServiceGroup(group.getName(), services, buildLinkInfo(group))
        }

    private fun buildCategories(items: LayerItems): List<ServiceGroup> =
        items.getGroups().map { group ->
            val services = group.getServices().map { service ->
                val mappedService = mapService(service)
                asyncLoader.create(service, mappedService, toggleMediator, labels)
            }
            ServiceGroup(group.getName(), services, buildLinkInfo(group))
        }

    private fun buildLinkInfo(group: LayerGroup): ControllerIdPM? =
        group.getControllerInfo()?.let {
            // A missing controller ID label becomes an empty string; the click action goes to
            // onCopyControllerId.
            ControllerIdPM(it.controllerId, it.controllerName, labels.texts.controllerIdLabel ?: "") {
                onCopyControllerId()
            }
        }

    /**
     * Every mapped service gets its toggle from toggleMediator.
     */
    private fun mapService(service: com.usercentrics.sdk.models.settings.a): ToggleGroup = toggleMediator.createToggle(service)

    private fun acceptAll() {
        val response = consentManager.acceptAll(ConsentLayer.SECOND_LAYER)
        coordinator.onResultReady(ResponseMapper.toUserResponse(response))
    }

    private fun denyAll() {
        val response = consentManager.denyAll(ConsentLayer.SECOND_LAYER)
        coordinator.onResultReady(ResponseMapper.toUserResponse(response))
    }

    private fun save() {
        // Sends the current toggle states collected by toggleMediator rather than an
        // all-or-nothing decision.
        val response = consentManager.save(ConsentLayer.SECOND_LAYER, toggleMediator.getItems())
        coordinator.onResultReady(ResponseMapper.toUserResponse(response))
    }

    private fun acceptOrSave() {
        // With isConsentDefault true, OK denies all; with false, it accepts all. Example: no saved
        // state and footer consentDefault true leads to denyAll.
        val response = if (isConsentDefault) {
            consentManager.denyAll(ConsentLayer.SECOND_LAYER)
        } else {
            consentManager.acceptAll(ConsentLayer.SECOND_LAYER)
        }
        coordinator.onResultReady(ResponseMapper.toUserResponse(response))
    }

    private fun openLink(link: LegalLink) {
        // A null URL is passed on as an empty string, and the analytics event is logged after the
        // message.
        coordinator.onMessage(link.url ?: "")
        logEvent(link.eventType)
    }

    private fun onCopyControllerId() {
        // Copies the controllerId given to the constructor, using the copy label text from labels.
        InflaterProvider.copyToClipboard(context, controllerId, labels.copyTexts.copyControllerIdLabel)
    }

    private fun showCookiesDialog(storageInfo: PredefinedUIStorageInformationButtonInfo) {
        // Reached from asyncLoader's storage-information callback.
        StorageInfoDialog(theme, storageInfo).show(context)
    }

    private fun logEvent(eventType: AnalyticsEventType) {
        // Tracking goes through the analytics manager held by ConsentConfig.
        ConsentConfig.getAnalyticsManager().track(eventType)
    }
}
