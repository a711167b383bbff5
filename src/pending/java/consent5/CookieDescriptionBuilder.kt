/*
 * Builds one cookie's ConsentSection from a CookieDetails. The section title comes from the label
 * set, and the body pairs a bulleted header text with optional storage info. build writes an
 * optional heading and blank line, then a legitimate-interest bullet, the max-age and
 * consent-required bullets from appendCookieLines, and a closing session bullet. buildStorageInfo
 * then decides whether a storage block is attached and hands its disclosure list to
 * DisclosureListMapper.
 */
package consent5

import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject
import consent5.model.ConsentSection
import consent5.model.DisclosureItem
import consent5.model.PredefinedStorageContent
import consent5.model.StorageInfo
import app.ui.normalizeUrl

internal class CookieDescriptionBuilder(
    private val holder: CookieDetails,
    private val withHeader: Boolean
) {

    /**
     * Each bullet is skipped when its field is null; for consentRequired, true picks the w() label
     * and false picks o().
     */
    private fun StringBuilder.appendCookieLines() {
        holder.maxAge?.let { ttl ->
            appendLine("• ${holder.cookieInformationLabels.m()}: ${holder.cookieInformationLabels.a(ttl)}")
        }
        holder.consentRequired?.let { required ->
            val yes = if (required) holder.cookieInformationLabels.w() else holder.cookieInformationLabels.o()
            appendLine("• ${holder.cookieInformationLabels.e()}: $yes")
        }
    }

    private fun buildDisclosureList(storage: ConsentDisclosureObject?): List<DisclosureItem>? {
        // Null storage gives a null disclosure list, not an empty one.
        if (storage == null) return null

        // The purposes map is empty, so the mapper never finds a purpose and its purpose line is
        // always left out.
        return DisclosureListMapper(
            deviceStorage = storage,
            cookieInformationLabels = holder.cookieInformationLabels,
            purposes = emptyMap()
        ).buildDisclosures()
    }

    private fun buildStorageInfo(): StorageInfo? {
        val storage = holder.deviceStorage
        val cookieName = holder.cookieName?.normalizeUrl()

        val hasDisclosures = storage?.b()?.isNotEmpty() ?: false
        val hasCookieName = !cookieName.isNullOrBlank()

        // Null only when both are missing: for example, storage with an empty b() list and a null
        // or blank name gives no block, while a name with null storage gives a block whose
        // disclosures are null.
        return if (!hasDisclosures && !hasCookieName) null
        else StorageInfo(
            title = holder.cookieInformationLabels.t(),
            description = cookieName,
            disclosures = buildDisclosureList(storage)
        )
    }

    fun build(): ConsentSection {
        val header = buildString {
            if (withHeader) {
                appendLine(holder.cookieInformationLabels.r())
                appendLine()
            }

            holder.legitimateInterest?.let { li ->
                val desc = if (li) holder.cookieInformationLabels.w() else holder.cookieInformationLabels.o()
                appendLine("• ${holder.cookieInformationLabels.f()}: $desc")
            }

            appendCookieLines()

            // Unlike the other bullets, the session bullet is always written; a null session
            // counts as false and shows the o() label.
            val yesNo = if (holder.session == true)
                holder.cookieInformationLabels.w() else holder.cookieInformationLabels.o()
            // append rather than appendLine, so the header text has no trailing newline.
            append("• ${holder.cookieInformationLabels.p()}: $yesNo")
        }

        return ConsentSection(
            title = holder.cookieInformationLabels.s(),
            description = PredefinedStorageContent(
                header = header,
                storage = buildStorageInfo()
            )
        )
    }
}
