/*
 * Turns consent settings, TCF data, services, categories and ad-tech providers into the UI model
 * for a consent layer. build() is the only public entry: it combines the first-layer view, the
 * button screen and two layer sections. The first section holds vendor and special-purpose items,
 * features and categories. The second holds purposes, services and ad-tech providers, and the
 * controller entry is appended to its last group. The legitimateInterestEnabled flag decides
 * whether switches, consent-status lists and the Save Settings button appear. Every settings.C()!!
 * call throws NullPointerException if C() returns null.
 */
package app.tcf.vendor

import app.consent.model.TextAlignment
import app.ui.AnalyticsEventType
import app.ui.CategoryProps
import app.ui.ConsentMapper
import collections.CollectionUtils
import com.usercentrics.sdk.AdTechProvider
import com.usercentrics.sdk.models.settings.ServicesIdStrategy
import com.usercentrics.sdk.models.settings.a_2
import com.usercentrics.sdk.models.settings.c_2
import com.usercentrics.sdk.models.settings.d_2
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import consent.model2.ConsentLabels
import consent3.BaseLayerBuilder
import consent3.PoweredByMapper
import consent3.ServiceGroups
import consent5.CookieDescriptionBuilder
import consent5.CookieDetails
import uimodel.ButtonAction
import uimodel.ButtonSetting
import uimodel.ConsentSection
import uimodel.ControllerInfo
import uimodel.Customization
import uimodel.FirstLayerContent
import uimodel.FirstLayerScreen
import uimodel.HeaderRequest
import uimodel.ItemWrapper
import uimodel.Language
import uimodel.LayerGroup
import uimodel.LayerItems
import uimodel.LayerSection
import uimodel.LayerView
import uimodel.Layers
import uimodel.LegalLink
import uimodel.LinkItem
import uimodel.PurposeContent
import uimodel.Service
import uimodel.ServiceList
import uimodel.SwitchSettings
import uimodel.TcfLayerItems
import uimodel.TcfPurposeInfo
import uimodel.VendorStatus
import validation.LinkValidator

class ConsentLayerBuilder(private val settings: UsercentricsSettings,
                          private val tcfData: TCFData,
                          private val translations: LegalBasisLocalization,
                          private val customization: Customization,
                          private val categories: List<CategoryProps>,
                          private val services: List<Service>,
                          private val labels: ConsentLabels,
                          private val controllerId: String,
                          private val adTechProviders: List<AdTechProvider>) : BaseLayerBuilder(settings) {

    /**
     * Computed once at construction, so construction itself throws when settings.C() is null. The
     * value is the negation of O() and gates service switches, purpose and vendor status lists,
     * the Save button and the shape of category items.
     */
    private val legitimateInterestEnabled = !settings.C()!!.O()
    /**
     * Used only as the third d_2 argument in buildTcfVendorItems.
     */
    private val consentRequired = settings.C()!!.w()

    /**
     * Groups keep the fixed order purposes, services, ad-tech, and absent groups are skipped. If
     * all three are null the section has no groups and no controller entry or info is added.
     */
    private fun buildTcfLayer(): LayerSection {
        val layers = mutableListOf<LayerGroup>()
        buildTcfPurposeLayer()?.let { layers.add(it) }
        buildServicesLayer()?.let { layers.add(it) }
        buildAdTechLayer()?.let { layers.add(it) }
        // The controller entry and the controller info are attached to the last group
        layers.lastOrNull()?.let {
            // Groups are replaced through copy rather than mutated in place. For example, with
            // [purposes, services] only the services group gains the controller item and
            // controllerInfo.
            val items = it.items.toMutableList()
            items.add(createControllerService())
            val lastGroup = it.copy(items = items, controllerInfo = createControllerInfo())
            layers[layers.lastIndex] = lastGroup
        }
        return LayerSection(settings.C()!!.V(), LayerItems(layers))
    }

    /**
     * Returns null for no providers, so no empty group appears. Each provider gets an enabled
     * "consent" switch whose value is provider.c().
     */
    private fun buildAdTechLayer(): LayerGroup? {
        if (adTechProviders.isEmpty()) return null
        val items = mutableListOf<a_2>()
        for (provider in adTechProviders) {
            items.add(a_2(
                ServicesIdStrategy.id(provider),
                provider.e(),
                "",
                SwitchSettings(id = "consent", disabled = false, switchValue = provider.c()),
                ItemWrapper(c_2(provider))
            ))
        }
        // Title followed by the item count, wrapped in bidi embedding marks
        return LayerGroup("\u202b${settings.C()!!.c()}\u202c \u202a(${items.size})\u202c", items)
    }

    /**
     * A fresh entry with an empty id, whose texts come from translations.c(). It is added only to
     * the last group in buildTcfLayer.
     */
    private fun createControllerService(): a_2 {
        return a_2(
            "",
            translations.c().f(),
            null,
            null,
            TcfPurposeInfo("", translations.c().e(), ""),
            null,
            null
        )
    }

    /**
     * Each call rebuilds everything from the constructor inputs; nothing is cached between calls.
     */
    fun build(): Layers {
        return Layers(
            buildFirstLayerView(),
            buildButtonsLayer(),
            buildLayerList()
        )
    }

    /**
     * Invalid links are dropped and the rest sorted before the check. The section exists only when
     * CollectionUtils.hasMoreThanOne accepts that list; otherwise the first layer gets null here.
     */
    private fun buildLinksSection(): Language? {
        val descriptionLinks = toSortedLinks(settings.v())

        return if (CollectionUtils.hasMoreThanOne(descriptionLinks)) {
            Language(descriptionLinks, LinkItem(settings.u()))
        } else {
            null
        }
    }
    /**
     * A null M() text becomes an empty string and surrounding whitespace is trimmed. Alignment is
     * always LEFT and the last two arguments are always null.
     */
    private fun buildFirstLayerView(): LayerView {
        return FirstLayerContent(
            settings.C()!!.P(),
            settings.C()!!.M()?.trim() ?: "",
            buildVisibleLegalLinks(),
            TextAlignment.LEFT,
            settings.j()?.f(),
            buildLinksSection(),
            null,
            null,
        )
    }
    /**
     * Both sections are always added, purposes section first, even when their groups are empty.
     */
    private fun buildLayerList(): List<LayerSection> {
        val layers = mutableListOf<LayerSection>()
        layers.add(buildTcfPurposesLayer())
        layers.add(buildTcfLayer())
        return layers
    }

    /**
     * Only an empty input list yields null. If every service is hidden, the group is still
     * returned with zero items and a count of (0).
     */
    private fun buildServicesLayer(): LayerGroup? {
        if (services.isEmpty()) return null

        // Hidden services are removed before counting, so 5 services with 2 hidden give a title
        // ending in (3).
        val visibleServices = mutableListOf<Service>()
        for (item in services) {
            if (!item.isHidden()) {
                visibleServices.add(item)
            }
        }

        val items = mutableListOf<a_2>()

        for (service in visibleServices) {
            val serviceSettings = c_2(
                service,
                createServiceDescription(service),
                consentTemplateOptionsLabels = settings.l(),
                processingCompanyDetails = map(service.details())
            )
            // The switch starts at details().isDefault and is disabled for services whose
            // isChecked is true. When legitimateInterestEnabled is false, the item has no switch.
            val consentSwitch = if (legitimateInterestEnabled) {
                SwitchSettings(
                    id = "consent",
                    disabled = service.isChecked,
                    switchValue = service.details().isDefault
                )
            } else {
                null
            }
            items.add(a_2(service, consentSwitch, ItemWrapper(serviceSettings)))
        }

        return LayerGroup(
            "\u202b${settings.C()!!.B()}\u202c \u202a(${items.size})\u202c",
            items)
    }
    /**
     * Returns null when buildCategoryItems produces nothing, so empty categories add no group.
     */
    private fun buildCategoriesLayer(): LayerGroup? {
        val items = buildCategoryItems()
        if (items.isEmpty()) return null
        return LayerGroup(
            settings.C()!!.A(),
            items
        )
    }

    /**
     * Group order is vendors with special purposes, then features, then categories; null groups
     * are left out.
     */
    private fun buildTcfPurposesLayer(): LayerSection {
        val items = mutableListOf<LayerGroup>()
        buildTcfVendorsLayer()?.let { items.add(it) }
        buildFeaturesLayer()?.let { items.add(it) }
        buildCategoriesLayer()?.let { items.add(it) }
        return LayerSection(
            settings.C()!!.U(),
            TcfLayerItems(items)
        )
    }

    /**
     * Regular features come before special features in the combined list; null only when both are
     * empty.
     */
    private fun buildFeaturesLayer(): LayerGroup? {
        val featureItems = buildFeatureItems()
        val specialFeatureItems = buildSpecialFeatureItems()
        if (featureItems.isEmpty() && specialFeatureItems.isEmpty()) return null
        return LayerGroup(
            settings.C()!!.y(),
            featureItems + specialFeatureItems
        )
    }

    /**
     * The emptiness test reads tcfData.i(), but items come from
     * ConsentMapper.convertPurposes(tcfData). The title count is the number of converted purposes.
     */
    private fun buildTcfPurposeLayer(): LayerGroup? {
        if (tcfData.i().isEmpty()) return null
        val settingsList = mutableListOf<a_2>()

        // Each converted purpose is wrapped in VendorSettingsBuilder, whose vendorSettings and
        // buildSettings() feed each item.
        val vendorData = ConsentMapper.convertPurposes(tcfData)
            .map { VendorSettingsBuilder(it, settings, labels) }

        for (vendorItem in vendorData) {
            val vendorSettings = vendorItem.vendorSettings
            settingsList.add(a_2(
                vendorSettings,
                ItemWrapper(vendorItem.buildSettings()),
                if (legitimateInterestEnabled) buildConsentStatuses(vendorSettings) else null
            ))
        }
        return LayerGroup(
            "\u202b${settings.C()!!.z()}\u202c \u202a(${settingsList.size})\u202c",
            settingsList
        )
    }

    private fun buildTcfVendorsLayer(): LayerGroup? {
        val vendorItems = buildTcfVendorItems()
        val specialPurposeItems = buildSpecialPurposeItems()
        if (vendorItems.isEmpty() && specialPurposeItems.isEmpty()) return null
        return LayerGroup(
            settings.C()!!.C(),
            vendorItems + specialPurposeItems
        )
    }

    /**
     * The guard checks tcfData.c(), while items come from ConsentMapper.convertSpecialPurposes.
     * Each d_2 is built with false and consentRequired, and its h() value is shown as text through
     * toString().
     */
    private fun buildTcfVendorItems(): MutableList<a_2> {
        if (tcfData.c().isEmpty()) return mutableListOf()
        return ConsentMapper.convertSpecialPurposes(tcfData)
            .map { vendor -> d_2(vendor, false, consentRequired) }
            .map {
                a_2(
                    it,
                    PurposeContent(
                        TcfPurposeInfo(settings.C()!!.n(), it.b(), it.e()),
                        VendorStatus(settings.C()!!.V(), it.h().toString())
                    ),
                    if (legitimateInterestEnabled) buildConsentStatuses(it) else null
                )
            }.toMutableList()
    }

    /**
     * Every feature item gets the same settings.C()!!.n() label.
     */
    private fun buildFeatureItems(): MutableList<a_2> {
        val features = tcfData.b()
        if (features.isEmpty()) return mutableListOf()
        return features.map {
            a_2(it, settings.C()!!.n())
        }.toMutableList()
    }

    /**
     * The guard checks tcfData.d(), while items come from ConsentMapper.convertSpecialFeatures.
     * These items never carry switches; the third argument is always null.
     */
    private fun buildSpecialFeatureItems(): MutableList<a_2> {
        if (tcfData.d().isEmpty()) return mutableListOf()
        return ConsentMapper.convertSpecialFeatures(tcfData)
            .map { vendor -> d_2(vendor, legitimateInterestEnabled) }
            .map {
                a_2(it, TcfPurposeInfo(settings.C()!!.n(), it.b(), it.e()), null)
            }.toMutableList()
    }

    /**
     * When legitimateInterestEnabled is false, services are marked isEssential and the item gets a
     * null switch argument. Otherwise the three-argument a_2 form is used. Both branches use the
     * category id.
     */
    private fun buildCategoryItems(): MutableList<a_2> {
        if (categories.isEmpty()) return mutableListOf()
        return ConsentMapper.convertServicesToCategories(categories, services)
            .map {
                if (!legitimateInterestEnabled) {
                    val serviceSettings = it.services.map { service ->
                        c_2(
                            service,
                            isEssential = true,
                            consentTemplateOptionsLabels = settings.l(),
                            processingCompanyDetails = map(service.details())
                        )
                    }
                    a_2(it, null, ServiceList(serviceSettings), it.category.id())
                }
                else {
                    val serviceSettings = it.services.map { service ->
                        c_2(
                            service,
                            consentTemplateOptionsLabels = settings.l(),
                            processingCompanyDetails = map(service.details())
                        )
                    }
                    a_2(it, ServiceList(serviceSettings), it.category.id())
                }
            }.toMutableList()
    }

    /**
     * Special purposes come straight from tcfData.e(), each with the n() label.
     */
    private fun buildSpecialPurposeItems(): MutableList<a_2> {
        val specialPurposes = tcfData.e()

        if (specialPurposes.isEmpty()) return mutableListOf()

        return specialPurposes.map { item ->
            a_2(item, settings.C()!!.n())
        }.toMutableList()
    }

    /**
     * Yields zero, one or two switches, "consent" before "legitimateInterest". Each is added only
     * when i() or j() respectively is true, and the third argument is always false.
     */
    private fun buildConsentStatuses(vendorSettings: d_2): MutableList<SwitchSettings> {
        val consentStatuses = mutableListOf<SwitchSettings>()
        if (vendorSettings.i()) {
            consentStatuses.add(SwitchSettings("consent", settings.C()!!.W(), false, vendorSettings.a()))
        }
        if (vendorSettings.j()) {
            consentStatuses.add(SwitchSettings("legitimateInterest", settings.C()!!.X(), false, vendorSettings.f()))
        }
        return consentStatuses
    }

    /**
     * Accept All is always present. Deny All is left out when N() is true, and Save Settings
     * appears only with legitimateInterestEnabled. ServiceGroups arranges the three into layerOne
     * and layerTwo.
     */
    private fun buildButtonsLayer(): FirstLayerScreen {
        val denyAll: ButtonSetting? = if (settings.C()!!.N()) null
            else ButtonSetting(
                settings.C()!!.e(),
                ButtonAction.DENY_ALL,
                customization.buttons.denyAll
            )
        val acceptAll = ButtonSetting(
            settings.C()!!.d(),
            ButtonAction.ACCEPT_ALL,
            customization.buttons.acceptAll
        )
        val saveSettings: ButtonSetting? = if (!legitimateInterestEnabled) null
            else ButtonSetting(
                settings.C()!!.f(),
                ButtonAction.SAVE_SETTINGS,
                customization.buttons.saveSettings
            )

        val serviceGroups = ServiceGroups(acceptAll, denyAll, saveSettings)
        return FirstLayerScreen(
            header = PoweredByMapper.map(HeaderRequest(settings.m())),
            layerOne = serviceGroups.layerOne,
            layerTwo = serviceGroups.layerTwo
        )
    }

    /**
     * Orders links by their url values through compareValues, not by any display name.
     */
    class NameComparator : Comparator<LinkItem> {
        override fun compare(obj1: LinkItem, obj2: LinkItem): Int =
            compareValues(obj1.url, obj2.url)
    }

    /**
     * Invalid links are dropped before sorting, so ["b", "a", invalid] gives [a, b].
     */
    private fun toSortedLinks(links: List<String>): List<LinkItem> {
        val linkItems = mutableListOf<LinkItem>()
        for (link in links) {
            if (LinkValidator.isValid(link)) {
                linkItems.add(LinkItem(link))
            }
        }
        return linkItems.sortedWith(NameComparator())
    }

    /**
     * Privacy policy comes before imprint. Hidden links are filtered out, so the result holds
     * between zero and two entries.
     */
    private fun buildVisibleLegalLinks(): MutableList<LegalLink> {
        val legalLinks = listOf(
            LegalLink.create(settings.t().T(), settings.w(), AnalyticsEventType.PRIVACY_POLICY_LINK),
            LegalLink.create(settings.t().B(), settings.r(), AnalyticsEventType.IMPRINT_LINK),
        )
        return legalLinks.filterNot { it.isHidden }.toMutableList()
    }

    /**
     * Returns null only when both session and maxAge are null. Otherwise a cookie description is
     * built with the cookie-information labels, two null fields and a true flag.
     */
    private fun createServiceDescription(service: Service): ConsentSection? =
        if (service.session() == null && service.maxAge() == null) null
        else CookieDescriptionBuilder(
            CookieDetails(
                service.maxAge(),
                service.session(),
                service.cookieName(),
                service.deviceStorage(),
                null,
                null,
                labels.cookieInformation
            ),
            true
        ).build()

    /**
     * Pairs translations.c().b() with the controllerId passed to the constructor. It is attached
     * only to the last TCF group.
     */
    private fun createControllerInfo() =
        ControllerInfo(translations.c().b(), controllerId)
}
