/*
 * Turns a category's settings into a CardPM, choosing the layout from the runtime type of the
 * category's content. Single-service content becomes a card whose body comes from the service's
 * explicit sections when present, or else from a fixed sequence built by the shared section
 * factory; it carries a main toggle and per-sub-switch toggles. Simple content becomes a card with
 * one untitled text item and no toggles. The two constructor callbacks reach the UI only through
 * that factory, which also supplies URL actions and storage sections. Any other content type
 * throws NotImplementedError.
 */
package app.consent.ui

import settings.ConsentInfo
import settings.ConsentSection
import settings.LinkText
import settings.PlainText
import settings.PredefinedStorageContent
import settings.PredefinedUISimpleCardContent
import settings.PredefinedUISingleServiceCardContent
import app.consent.action.ConsentSwitchModel
import app.consent.model.DescriptionLength
import app.section.CardPM
import app.section.ContentSectionView
import app.section.SectionItem
import app.toggle.ConsentController
import app.toggle.ToggleGroup
import com.usercentrics.sdk.models.settings.CategorySettings
import com.usercentrics.sdk.models.settings.ServiceSettings
import actions.ActionLink

internal class CardContentMapper(
    onOpenUrl: (String) -> Unit,
    onShowCookiesDialog: (String) -> Unit,
) : ConsentUiFactoryWithContext {
    /**
     * One factory is built per mapper and reused for every card it creates, so each section's
     * open-URL and cookie-dialog behaviour goes through the same two callbacks.
     */
    private val handlers = ServiceSectionFactory(
        onOpenUrl = onOpenUrl,
        onShowCookiesDialog = onShowCookiesDialog
    )

    /**
     * toggleGroup is used only for the main toggle, while sub-toggles get groups from
     * toggleMediator; unsupported content fails with an exception instead of yielding an empty
     * card.
     */
    override fun create(
        service: CategorySettings,
        toggleGroup: ToggleGroup?,
        toggleMediator: ConsentController,
        labels: ConsentInfo
    ): CardPM {
        return when (val content = service.content) {
            is PredefinedUISingleServiceCardContent -> buildPredefinedCard(
                service = service,
                labels = labels,
                toggleGroup = toggleGroup,
                toggleMediator = toggleMediator,
            )

            is PredefinedUISimpleCardContent -> buildSimpleCard(service)

            else -> throw NotImplementedError("Not supported card content")
        }
    }

    private fun buildPredefinedCard(
        service: CategorySettings,
        labels: ConsentInfo,
        toggleGroup: ToggleGroup?,
        toggleMediator: ConsentController
    ): CardPM {
        // Explicit sections take priority, even when the list is empty; only a null list falls
        // back to the fixed sequence built from the service's own fields and labels.
        val content = (service.content as PredefinedUISingleServiceCardContent).service.let { serviceSettings ->
            val sections = serviceSettings.sections

            if (sections != null) {
                mapCardItems(sections)
            } else {
                buildSimpleItems(serviceSettings, labels)
            }
        }
        // A null switchSettings leaves the card without a main toggle.
        val mainToggle = service.switchSettings
            ?.let { switchSettings ->
                ConsentSwitchModel(
                    switchSettings = switchSettings,
                    toggleGroup = toggleGroup
                )
            }

        // Each sub-switch gets its own group from the mediator, keyed by this card's id and that
        // switch; a null list stays null rather than becoming empty.
        val subToggles = service.subSwitchSettings
            ?.map { subSwitchSettings ->
                ConsentSwitchModel(
                    switchSettings = subSwitchSettings,
                    toggleGroup = toggleMediator.createTemplate(service.id, subSwitchSettings)
                )
            }

        return CardPM(
            id = service.id,
            title = service.title,
            description = service.description,
            mainToggle = mainToggle,
            content = content,
            subToggles = subToggles,
        )
    }

    /**
     * listOfNotNull drops every section the factory returns as null, so a service lacking, for
     * example, cookie data simply omits that section; argument order is display order.
     */
    private fun buildSimpleItems(
        service: ServiceSettings,
        labels: ConsentInfo
    ): List<ContentSectionView> {
        val storageSection = service.storageSection
            ?.let { storageSection -> handlers.createStorageInformationSection(storageSection) }

        // Short descriptions show only a reduced set of sections
        return if (service.descriptionLength != null && service.descriptionLength == DescriptionLength.SHORT) {
            // The short form keeps six entries, starting with the vendor section and ending with
            // the cookie list; the storage section built above is not included here.
            listOfNotNull(
                handlers.createVendorSection(service, labels),
                handlers.createDataProcessingSection(service, labels),
                handlers.createLegalBasisSection(service, labels),
                handlers.createCookieSection(service, labels),
                handlers.createDataRetentionSection(service, labels),
                handlers.createCookieListSection(service, labels)
            )

        } else {
            // A null descriptionLength or any non-SHORT value lands here, giving up to sixteen
            // sections, with storage placed just before the cookie list.
            listOfNotNull(
                handlers.createVendorSection(service, labels),
                handlers.createDataProcessingSection(service, labels),
                handlers.createLegalBasisSection(service, labels),
                handlers.createRecipientSection(service, labels),
                handlers.createCookieSection(service, labels),
                handlers.createPurposeSection(service, labels),
                handlers.createUrlSection(service, labels),
                handlers.createControllerSection(service, labels),
                handlers.createLinkSection(service, labels),
                handlers.createDataRetentionSection(service, labels),
                handlers.createOptOutSection(service, labels),
                handlers.createTitleSection(service, labels),
                handlers.createPrivacyPolicySection(service, labels),
                handlers.createDescriptionSection(service, labels),
                storageSection,
                handlers.createCookieListSection(service, labels)
            )
        }
    }

    /**
     * Each input section maps to exactly one output, so count and order are preserved; a link item
     * uses the raw URL text as its visible label.
     */
    private fun mapCardItems(list: List<ConsentSection>): List<ContentSectionView> {
        return list.map {
            when (val wrappedContent = it.content) {
                is PlainText -> SectionItem(
                    title = it.title,
                    description = wrappedContent.text
                )

                is LinkText -> SectionItem(
                    title = it.title,
                    action = wrappedContent.text
                        .let { url ->
                            ActionLink(
                                label = url,
                                action = handlers.createOpenUrlAction(url)
                            )
                        }
                )

                is PredefinedStorageContent -> handlers.createStorageInformationSection(it)
            }
        }
    }

    /**
     * Only mainText is shown, as a single untitled item, and toggles are forced to null whatever
     * switch settings the category has.
     */
    private fun buildSimpleCard(service: CategorySettings): CardPM {
        val content = (service.content as PredefinedUISimpleCardContent).mainText

        return CardPM(
            id = service.id,
            title = service.title,
            description = service.description,
            mainToggle = null,
            content = listOf(SectionItem(title = null, description = content)),
            subToggles = null
        )
    }
}
