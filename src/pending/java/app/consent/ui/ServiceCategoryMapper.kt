/*
 * Builds a CardPM for a category from three inputs: a main toggle that uses the supplied group,
 * sub-toggles whose groups the controller creates per category id and switch, and a body picked by
 * content type. A service list becomes one toggle entry per service, each with its own
 * controller-created group keyed by service name. Simple text becomes one or two section items.
 * Vendor info becomes its purpose text followed by one status line. Any other content gives an
 * empty body rather than failing.
 */
package app.consent.ui

import settings.PredefinedUISimpleCardContent
import settings.ServiceList
import settings.SwitchSettings
import settings.TcfVendorInfo
import settings.VendorStatus
import app.consent.action.ConsentSwitchModel
import app.section.CardPM
import app.section.SectionItem
import app.section.ToggleEntryPM
import app.toggle.ConsentController
import app.toggle.ToggleGroup
import com.usercentrics.sdk.models.settings.CategorySettings
import com.usercentrics.sdk.models.settings.ServiceSettings

internal class ServiceCategoryMapper : ConsentUiFactory {
    override fun create(category: CategorySettings, toggleGroup: ToggleGroup?, toggleMediator: ConsentController): CardPM {
        val mainToggle = category.switchSettings
            ?.let { switchSettings ->
                ConsentSwitchModel(
                    switchSettings = switchSettings,
                    toggleGroup = toggleGroup
                )
            }

        val subToggles = category.subSwitchSettings
            ?.map { subSwitchSettings ->
                ConsentSwitchModel(
                    switchSettings = subSwitchSettings,
                    toggleGroup = toggleMediator.createTemplate(category.id, subSwitchSettings)
                )
            }

        val content = mapCategoryContent(category, toggleMediator)

        return CardPM(
            id = category.id,
            title = category.title,
            description = category.description,
            mainToggle = mainToggle,
            content = content,
            subToggles = subToggles
        )
    }

    /**
     * The return type is List<Any> because the branches produce different item types,
     * ToggleEntryPM for services and SectionItem for text.
     */
    private fun mapCategoryContent(category: CategorySettings, toggleMediator: ConsentController): List<Any> {
        return when (val content = category.content) {
            is ServiceList -> mapServiceItems(content, toggleMediator)
            is PredefinedUISimpleCardContent -> mapTextContent(content)
            is TcfVendorInfo -> mapLinkContent(content)
            else -> emptyList()
        }
    }

    /**
     * Purpose items come first and the status line last, giving two or three items.
     */
    private fun mapLinkContent(vendorInfo: TcfVendorInfo): List<SectionItem> {
        return mapTextContent(vendorInfo.purposeInfo) + mapDescriptionContent(vendorInfo.vendorStatus)
    }

    private fun mapServiceItem(
        service: ServiceSettings,
        switchSettings: SwitchSettings?,
        toggleMediator: ConsentController
    ): ToggleEntryPM {
        // The group key is the service name, not an id; a service without switch settings gets a
        // null toggle but still appears as an entry.
        val switch = switchSettings?.let {
            ConsentSwitchModel(
                switchSettings = switchSettings,
                toggleGroup = toggleMediator.createTemplate(service.name, switchSettings)
            )
        }
        return ToggleEntryPM(
            title = service.name,
            description = service.description,
            toggle = switch
        )
    }

    private fun mapServiceItems(serviceList: ServiceList, toggleMediator: ConsentController): List<ToggleEntryPM> {
        // The output has one entry per service, in list order, and each entry uses that service's
        // own switch settings.
        return serviceList.services.map {
            mapServiceItem(
                service = it,
                switchSettings = it.switchSettings,
                toggleMediator = toggleMediator
            )
        }
    }

    private fun mapTextContent(content: PredefinedUISimpleCardContent): List<SectionItem> {
        // mainText is always the first item and has no title; for example, a blank description
        // such as " " yields just that one item.
        return buildList {
            add(SectionItem(description = content.mainText))
            // The titled section is only shown when it has a description
            if(content.description.isNotBlank()) {
                add(SectionItem(title = content.title, description = content.description))
            }
        }
    }

    private fun mapDescriptionContent(status: VendorStatus): List<SectionItem> {
        // For a label L and a value V, this gives the title "L: V", with no description.
        return listOf(SectionItem(title = status.let { "${it.label}: ${it.value}" }))
    }
}
