/*
 * Builds the first consent layer's view model from layer, style and links settings, computing most
 * derived values lazily once on first read and then caching them. Button and link clicks go to
 * private handlers. These either get an accept, deny or save response from uiProvider, map it
 * through ResponseMapper and pass it to coordinator.onResultReady, or ask the coordinator to open
 * the second layer with the current CCPA toggle and a tab index. Two mutable fields are shared
 * across calls: secondLayerShown, which changes getDefaultButton, and ccpaToggle, which decides
 * what OK does. Analytics events are sent through ConsentConfig's analytics manager.
 */
package consent.ui.layer

import app.banner2.ResultCallbacks
import app.banner2.SecondLayerInitialState
import app.consent.action.ConsentData
import app.consent.action.ServiceItemModel
import app.consent.ui.ServiceCategoryMapper
import app.consent3.ConsentConfig
import app.toggle.ConsentController
import app.ui.AnalyticsEventType
import app.ui.FirstLayerStyleSettings
import app.ui.HeaderImageSettings
import app.ui.ImageSource
import app.ui.LayoutStyle
import app.ui.LinksSettings
import app.ui.LogoAlignment
import app.ui.ResponseMapper
import app.util.nullIfEmpty
import com.usercentrics.sdk.models.settings.PredefinedUIFirstLayerHeaderSettings
import com.usercentrics.sdk.models.settings.a_2
import consent.tcf.ConsentLayer
import consent.ui.ConsentResponder
import consent.ui.model.AriaLabels
import consent.ui.model.ColorScheme
import consent.ui.model.DenyAction
import consent.ui.model.LayerSettings
import consent.ui.model.LegalLink
import consent.ui.model.LegalLinkType
import ui.secondlayer.SecondLayerCategory
import ui.theme.ThemeData

/**
 * Presenter for the first layer consent UI.
 */
class FirstLayerPresenter(
    private val layout: LayoutStyle,
    private val layerSettings: LayerSettings,
    private val uiProvider: ConsentResponder?,
    private val buttonLabels: ColorScheme,
    private val theme: ThemeData,
    styleSettings: FirstLayerStyleSettings?,
    headerImage: ImageSource?,
    private val linksSettings: LinksSettings,
    private val coordinator: ResultCallbacks,
    private val toggleMediator: ConsentController,
    private val alternateLabels: Boolean,
    private val ariaLabels: AriaLabels,
    private val tabIndex: Int?,
) : ConsentViewModel {

    /**
     * Once markSecondLayerShown sets this, getDefaultButton stops offering the header button;
     * nothing resets it.
     */
    private var secondLayerShown: Boolean = false
    /**
     * Seeded from the footer's opt-out toggle initial value and may be null; confirmChoice treats
     * only true as opting out.
     */
    private var ccpaToggle: Boolean? = layerSettings.footer().optOutToggleInitialValue()
    /**
     * Null whenever the header description is null, since headerButton is built only from that
     * description; otherwise the header is cast to PredefinedUIFirstLayerHeaderSettings, and the
     * cast throws if the header is another type.
     */
    private val headerTitleLazy: String? by lazy {
        if (getHeaderButton() == null) {
            null
        } else {
            (layerSettings.header() as PredefinedUIFirstLayerHeaderSettings)
                .g()
        }
    }

    /**
     * Precedence: the style settings' header image first, then the headerImage constructor
     * argument, then a logo built from the header's logo URL. The nested lazy locals mean the URL
     * is converted only when headerImage is null, and the alignment only when a logo is chosen.
     */
    private val buttonConfig: HeaderImageSettings? by lazy {
        val layoutLazy by lazy {
            ImageSource.ImageUrl.from(layerSettings.header().logoUrl())
        }
        val infoLazy by lazy {
            LogoAlignment.from(layerSettings.header().logoPosition())
        }
        styleSettings?.headerImageSettings() ?: when {
            headerImage != null -> HeaderImageSettings.LogoSettings(
                logo = headerImage,
                alignment = infoLazy,
            )
            // A delegated local cannot be smart-cast, hence the !!; the lazy returns the same
            // non-null value checked in the condition.
            layoutLazy != null -> HeaderImageSettings.LogoSettings(
                logo = layoutLazy!!,
                alignment = infoLazy,
            )
            else -> null
        }
    }
    /**
     * Exists only when the footer has more-info link settings, pairing that label with the opt-out
     * toggle's initial value; its presence sets hasLinks in layerButtons.
     */
    private val optOutLink: MoreInfoLink? by lazy {
        layerSettings.footer().moreInfoLinkSettings()?.let { info ->
            MoreInfoLink(
                info.label(),
                layerSettings.footer()
                    .optOutToggleInitialValue(),
            )
        }
    }

    // Title styling is read from the style settings but not passed on.
    private val titleLazy: LayerTitle by lazy {
        val title = layerSettings.header()
            .getTitle()
        styleSettings?.titleSettings()
        styleSettings?.titleSettings()
        styleSettings?.titleSettings()
        styleSettings?.titleSettings()

        LayerTitle(
            text = title,
            color = null,
            fontStyle = null,
            fontSize = null,
            textAlign = null,
        )
    }

    /**
     * True only for FullLayoutStyle; every other layout style gives false.
     */
    private val customLayoutLazy: Boolean by lazy {
        layout is LayoutStyle.FullLayoutStyle
    }

    /**
     * Null when there is no header description; otherwise wraps that text with every styling field
     * left null.
     */
    private val headerButton: LayerButton? by lazy {
        getHeaderDescription()?.let {
            styleSettings?.messageSettings()
            styleSettings?.messageSettings()
            styleSettings?.messageSettings()
            styleSettings?.messageSettings()
            styleSettings?.messageSettings()
            styleSettings?.messageSettings()
            styleSettings?.messageSettings()
            LayerButton(
                text = it,
                backgroundColor = null,
                textColor = null,
                fontStyle = null,
                textAlign = null,
                fontSize = null,
                elevation = null,
            )
        }
    }

    /**
     * Never null: it always wraps the header's content description, so getDefaultButton always has
     * a fallback.
     */
    private val descriptionButton: LayerButton? by lazy {
        val contentDescription = layerSettings.header().getContentDescription()
        styleSettings?.messageSettings()
        styleSettings?.messageSettings()
        styleSettings?.messageSettings()
        styleSettings?.messageSettings()
        styleSettings?.messageSettings()
        styleSettings?.messageSettings()
        styleSettings?.messageSettings()
        LayerButton(
            text = contentDescription,
            backgroundColor = null,
            textColor = null,
            fontStyle = null,
            textAlign = null,
            fontSize = null,
            elevation = null,
        )
    }

    /**
     * Makes one SecondLayerCategory per layer category, creating a toggle for each service through
     * the mediator. toggleMediator.save runs once per category, after that category's services are
     * mapped. For example, categories with 3 and 1 services give 4 createToggle calls and 2 save
     * calls.
     */
    private val contentSections: List<SecondLayerCategory>? by lazy {
        val mapper = ServiceCategoryMapper()
        nullIfEmpty(layerSettings.categories().map { group ->
            val label = group.title()
            val items = group.services().map { service ->
                mapper.create(
                    service = service,
                    toggleGroup = findToggle(service),
                    dataManager = toggleMediator,
                )
            }
            toggleMediator.save()
            SecondLayerCategory(
                label = label,
                items = items,
                subItems = null,
            )
        })
    }

    /**
     * URL links are dropped when links are second-layer-only or hidden, and other link types are
     * always kept. For example, [URL, MANAGE_SETTINGS] with HIDDEN gives [MANAGE_SETTINGS].
     */
    private val visibleLinks: List<LegalLink>? by lazy {
        val hideUrl = linksSettings == LinksSettings.SECOND_LAYER_ONLY ||
                linksSettings == LinksSettings.HIDDEN
        nullIfEmpty(layerSettings.header().links()
            .filter { link ->
                !(hideUrl && link.linkType() == LegalLinkType.URL)
            },)
    }

    /**
     * alternateLabels selects the footer's alternate buttons instead of its regular ones; the
     * choice is read once and cached.
     */
    private val legalLinks: List<LegalLink> by lazy {
        (if (alternateLabels) {
            layerSettings.footer().alternateButtons()
        } else {
            layerSettings.footer().buttons()
        })
    }

    /**
     * Reading getMoreInfoLink here also forces optOutLink to be computed.
     */
    private val layerButtons: List<ServiceItemModel> by lazy {
        val hasLinks = getMoreInfoLink() != null
        styleSettings?.buttonsSettings()
        ServiceItemModel.create(
            hasLinks,
            null,
            getLegalLinkList(),
            theme,
            buttonLabels,
        )
    }

    private fun getHeaderButton(): LayerButton? = headerButton

    private fun getDescriptionButton(): LayerButton? = descriptionButton

    private fun getLegalLinkList(): List<LegalLink> = legalLinks

    /**
     * Each call asks the mediator to create a toggle for the given service.
     */
    private fun findToggle(service: a_2) = toggleMediator.createToggle(service)

    /**
     * With no uiProvider, onResultReady receives null.
     */
    private fun acceptAll() {
        coordinator.onResultReady(
            uiProvider?.acceptAll(ConsentLayer.FIRST_LAYER)
                ?.let { ResponseMapper.toUserResponse(it) },
        )
    }

    private fun denyAll() {
        coordinator.onResultReady(
            uiProvider?.denyAll(ConsentLayer.FIRST_LAYER)
                ?.let { ResponseMapper.toUserResponse(it) },
        )
    }

    /**
     * The URL goes to coordinator.onMessage before the link's own analytics event is tracked.
     */
    private fun handleUrlLink(link: LegalLink) {
        coordinator.onMessage(link.url())
        trackEvent(link.eventType())
    }

    /**
     * This parameter shadows the constructor's tabIndex, so MORE and SHOW_SECOND_LAYER open with a
     * null tab rather than getInitialTabIndex's value.
     */
    private fun openMoreInfo(tabIndex: Int? = null) {
        coordinator.onAction(
            SecondLayerInitialState(
                ccpaToggle = ccpaToggle,
                tabIndex = tabIndex,
            ),
        )
        trackEvent(AnalyticsEventType.MORE_INFORMATION_LINK)
    }

    /**
     * ccpaToggle true means opt-out and denies all; false or null accepts all. For example, after
     * setCcpaToggle(true), OK sends the deny response.
     */
    private fun confirmChoice() {
        coordinator.onResultReady(
            (if (ccpaToggle == true) {
                uiProvider?.denyAll(ConsentLayer.FIRST_LAYER)
            } else {
                uiProvider?.acceptAll(ConsentLayer.FIRST_LAYER)
            })?.let { ResponseMapper.toUserResponse(it) },
        )
    }

    /**
     * Sends the mediator's current items, which hold the toggles created while building
     * contentSections.
     */
    private fun saveChoices() {
        coordinator.onResultReady(
            uiProvider?.saveDecisions(
                ConsentLayer.FIRST_LAYER,
                toggleMediator.getItems(),
            )?.let { ResponseMapper.toUserResponse(it) },
        )
    }

    private fun trackEvent(event: AnalyticsEventType) {
        ConsentConfig.getAnalyticsManager().track(event)
    }

    /**
     * Casts the header like headerTitleLazy and throws for any other header type.
     */
    fun getHeaderDescription(): String? {
        return (layerSettings.header() as PredefinedUIFirstLayerHeaderSettings).h()
    }

    /**
     * For example, with a header description and the second layer not yet shown, this returns the
     * header button; after markSecondLayerShown it returns the description button.
     */
    override fun getDefaultButton(): LayerButton? = getHeaderButton()?.takeIf { !secondLayerShown }
        ?: getDescriptionButton()

    /**
     * Any other ConsentData value is ignored.
     */
    override fun onButtonClick(type: ConsentData) {
        when (type) {
            ConsentData.ACCEPT_ALL -> acceptAll()
            ConsentData.DENY_ALL -> denyAll()
            ConsentData.OK -> confirmChoice()
            ConsentData.SAVE -> saveChoices()
            ConsentData.MORE -> openMoreInfo()
            else -> Unit
        }
    }

    override fun getLayerButtons(): List<ServiceItemModel> = layerButtons

    override fun getVisibleLinks(): List<LegalLink>? = visibleLinks

    override fun getAriaLabels(): AriaLabels = ariaLabels

    override fun getContent(): List<SecondLayerCategory>? = contentSections

    override fun getTitle(): LayerTitle = titleLazy

    /**
     * Any other DenyAction value is ignored.
     */
    override fun onLinkClick(type: DenyAction) {
        when (type) {
            DenyAction.ACCEPT_ALL_LINK -> acceptAll()
            DenyAction.DENY_ALL_LINK -> denyAll()
            DenyAction.SHOW_SECOND_LAYER -> openMoreInfo()
            else -> Unit
        }
    }

    /**
     * A missing header value counts as false.
     */
    override fun isToggleDefault(): Boolean {
        return layerSettings.header()
            .toggleDefault() ?: false
    }

    override fun getHeaderTitle(): String? = headerTitleLazy

    override fun getOptOutLabel(): String? {
        return layerSettings.footer().optOutSettings()
            ?.label()
    }

    override fun markSecondLayerShown() {
        secondLayerShown = true
    }

    override fun getMoreInfoLink(): MoreInfoLink? = optOutLink

    override fun isCustomLayoutActive(): Boolean = customLayoutLazy

    /**
     * Settings and vendor-list links open the second layer at their link type's tab, and URL links
     * are handed to the coordinator; other types do nothing.
     */
    override fun onLinkSelected(link: LegalLink) {
        when (link.linkType()) {
            LegalLinkType.MANAGE_SETTINGS -> openMoreInfo(link.linkType().getTabIndex())
            LegalLinkType.VENDOR_LIST -> openMoreInfo(link.linkType().getTabIndex())
            LegalLinkType.URL -> handleUrlLink(link)
            else -> Unit
        }
    }

    override fun getInitialTabIndex(): Int? = tabIndex

    override fun getBannerText(): String? = layerSettings.header()
        .bannerText()

    override fun getButtonConfig(): HeaderImageSettings? = buttonConfig

    /**
     * The stored value decides later OK results and the state passed when the second layer opens;
     * each call also tracks an ON or OFF event.
     */
    override fun setCcpaToggle(value: Boolean) {
        ccpaToggle = value
        trackEvent(
            if (value) {
                AnalyticsEventType.CCPA_TOGGLES_ON
            } else {
                AnalyticsEventType.CCPA_TOGGLES_OFF
            },
        )
    }
}
