/*
 * Builds the optional detail sections of a consent screen for one service, pairing each value read
 * from the service with its label from the ConsentInfo bundle. Each create method reads one value
 * or list from the service and returns null when there is nothing to show, so a caller can drop
 * absent sections. Link sections get a click action that calls the injected onOpenUrl, and the
 * storage section calls onShowCookiesDialog instead. The methods share no state apart from those
 * two callbacks, so they can be called in any order.
 */
package app.consent.ui

import app.section.ContentSectionView
import app.section.CookieRow
import app.section.CookieSection
import app.section.SectionItem
import app.util.filterNotBlank
import com.usercentrics.sdk.models.settings.PredefinedUIStorageInformationServiceContent
import com.usercentrics.sdk.models.settings.c_2
import link.ActionLink
import settings.ConsentInfo
import settings.ConsentSection
import settings.StorageInfo

/**
 * The factory never navigates itself: every click action it builds only calls one of these two
 * constructor callbacks.
 */
class ServiceSectionFactory(
    private val onOpenUrl: (String) -> Unit,
    private val onShowCookiesDialog: (StorageInfo) -> Unit
) {

    fun createOpenUrlAction(url: String): () -> Unit =
        { onOpenUrl(url) }

    fun createTitleSection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): SectionItem? {
        val title = service
            .q()
            ?.a()
        // isNullOrBlank covers both a null from the safe-call chain and whitespace-only text, so "
        // " produces no section.
        return if (title.isNullOrBlank()) {
            null
        } else {
            // The same string serves as the visible link text and as the URL given to onOpenUrl.
            SectionItem(
                title = internationalizationLabels.d().k().a(),
                action = ActionLink(
                    text = title,
                    action = createOpenUrlAction(title)
                )
            )
        }
    }

    fun createCookieSection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): SectionItem? {
        val items = service.b()
            .filterNotBlank()
        // The section exists only when the filtered list has at least one entry; otherwise the
        // method returns null.
        return if (items.isNotEmpty()) {
            SectionItem(
                title = internationalizationLabels.d().a().a(),
                description = internationalizationLabels.d().a().b(),
                items = items
            )
        } else {
            null
        }
    }

    fun createDescriptionSection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): SectionItem? {
        val description = service
            .q()
            ?.b()
        return if (description.isNullOrBlank()) {
            null
        } else {
            SectionItem(
                title = internationalizationLabels.d().k().b(),
                action = ActionLink(
                    text = description,
                    action = createOpenUrlAction(description)
                )
            )
        }
    }

    fun createLegalBasisSection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): SectionItem? {
        val legalBasisList = service.d()
            .filterNotBlank()
        return if (legalBasisList.isNotEmpty()) {
            SectionItem(
                title = internationalizationLabels.d().c().a(),
                description = internationalizationLabels.d().c().b(),
                items = legalBasisList
            )
        } else {
            null
        }
    }

    fun createDataRetentionSection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): SectionItem? {
        val list = service.e()
            .filterNotBlank()
        return if (list.isNotEmpty()) {
            SectionItem(
                title = internationalizationLabels.d().d(),
                items = list
            )
        } else {
            null
        }
    }

    fun createCookieListSection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): CookieSection? {
        val cookies = service.a()
            ?.a()
        // A null list and an empty list are treated the same way: no cookie section.
        if (cookies.isNullOrEmpty()) return null

        return CookieSection(
            sectionTitle = internationalizationLabels.d().f().a(),
            cookies = cookies.reversed().map { cookie ->
                CookieRow(cookie.c(), cookie.b(), cookie.a())
            },
            cookieNameTitle = internationalizationLabels.c()
                .e(),
            cookieDescriptionTitle = internationalizationLabels.c()
                .d()
        )
    }

    fun createPurposeSection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): SectionItem? {
        val purposes = service.h()
            .filterNotBlank()
        return if (purposes.isNotEmpty()) {
            SectionItem(
                title = internationalizationLabels.d().g().a(),
                description = internationalizationLabels.d().g().b(),
                items = purposes
            )
        } else {
            null
        }
    }

    fun createPrivacyPolicySection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): SectionItem? {
        val link = service.q()?.c()
        return if (link.isNullOrBlank()) {
            null
        } else {
            SectionItem(
                title = internationalizationLabels.d().k().c(),
                action = ActionLink(
                    text = link,
                    action = createOpenUrlAction(link)
                )
            )
        }
    }

    fun createOptOutSection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): SectionItem? {
        val optOutUrl = service
            .q()
            ?.d()
        return if (optOutUrl.isNullOrBlank()) {
            null
        } else {
            SectionItem(
                title = internationalizationLabels.d().k().d(),
                action = ActionLink(
                    text = optOutUrl,
                    action = createOpenUrlAction(optOutUrl)
                )
            )
        }
    }

    fun createDataProcessingSection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): SectionItem? {
        // Joins the two non-blank texts, one per line
        val text = buildString {
            // k() is evaluated separately in each chain, and each chain is null-safe, so a null
            // result simply skips that piece.
            service
                .k()
                ?.b()
                ?.takeIf { it.isNotBlank() }
                ?.let(::append)

            // A newline is added only if the first text was already appended, so "X" and "Y" give
            // "X\nY", while only "Y" gives "Y" with no leading line break.
            service
                .k()
                ?.a()
                ?.takeIf { it.isNotBlank() }
                ?.let { customPurpose ->
                    if (isNotEmpty()) append("\n")
                    append(customPurpose)
                }
        }
        // buildString never returns null, so this check catches the empty string left when both
        // pieces were null or blank.
        if (text.isNullOrBlank()) {
            return null
        }
        return SectionItem(
            title = internationalizationLabels.d().h(),
            description = text
        )
    }

    fun createUrlSection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): SectionItem? {
        val url = service
            .c()
            ?.a()
        // Unlike the link sections, the value here is shown as plain description text with no
        // click action.
        return if (url.isNullOrBlank()) {
            null
        } else {
            SectionItem(
                title = internationalizationLabels.d().b().a(),
                description = url
            )
        }
    }

    fun createControllerSection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): SectionItem? {
        // l() is read once for the check and again for the description.
        return if (service.l().isNullOrBlank()) {
            null
        } else {
            SectionItem(
                title = internationalizationLabels.d().i(),
                description = service.l()
            )
        }
    }

    fun createVendorSection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): SectionItem? {
        return if (service.n().isNullOrBlank()) {
            null
        } else {
            SectionItem(
                title = internationalizationLabels.d().e(),
                description = service.n()
            )
        }
    }

    fun createRecipientSection(
        service: c_2,
        internationalizationLabels: ConsentInfo
    ): SectionItem? {
        val recipients = service
            .p()
            .filterNotBlank()
        return if (recipients.isNotEmpty()) {
            SectionItem(
                title = internationalizationLabels.d().j().a(),
                description = internationalizationLabels.d().j().b(),
                items = recipients
            )
        } else {
            null
        }
    }

    fun createLinkSection(
        service: c_2,
        labels: ConsentInfo
    ): SectionItem? {
        // This link is shown as a single plain list item, not as a clickable action.
        val link = service.c()?.b()
        if (link.isNullOrBlank()) return null
        return SectionItem(
            title = labels.d().b().c(),
            description = labels.d().b().b(),
            items = listOf(link)
        )
    }

    fun createStorageInformationSection(contentSection: ConsentSection): ContentSectionView {
        // The caller must pass a section whose content is a
        // PredefinedUIStorageInformationServiceContent; any other type makes this cast throw
        // ClassCastException.
        val storageContent = contentSection.a() as PredefinedUIStorageInformationServiceContent
        // When the storage info is null, actionLink stays null and the section is built without an
        // action.
        val actionLink = storageContent.a()?.let { storageInfo ->
            ActionLink(
                text = storageInfo.b()
            ) {
                // The whole storageInfo object is handed to the dialog callback, not just the text
                // shown on the link.
                onShowCookiesDialog(storageInfo)
            }
        }
        // A SectionItem is returned as the ContentSectionView result, so this section uses the
        // same item type as the others.
        return SectionItem(
            title = contentSection.b(),
            description = storageContent.b(),
            action = actionLink
        )
    }
}
