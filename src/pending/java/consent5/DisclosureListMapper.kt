/*
 * Turns each entry of a disclosure object's b() list into one DisclosureItem, keeping the list's
 * order. Each item's content is a list of "label: value" strings, added only for the fields an
 * entry has. Its title joins a label with the entry's d() text, or f() when d() is blank. Purpose
 * names are looked up in the purposes map, keyed by the string form of each g() value.
 */
package consent5

import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureType
import com.usercentrics.tcf.core.model.gvl.Purpose
import consent5.model.CookieInformation
import consent5.model.DisclosureItem

internal class DisclosureListMapper(
    private val deviceStorage: ConsentDisclosureObject,
    private val cookieInformationLabels: CookieInformation,
    private val purposes: Map<String, Purpose>
) {

    fun buildDisclosures(): List<DisclosureItem> =
        deviceStorage.b().map { dis ->
            val parts = mutableListOf<String>()

            dis.h()?.let { type -> parts += "${cookieInformationLabels.v()}: ${type.name.lowercase()}" }

            // The lines after this one are written only for COOKIE entries. A null e() counts as
            // 0, and any value of 0 or less is shown as "-".
            if (dis.h() == ConsentDisclosureType.COOKIE) {
                val days = dis.e() ?: 0L
                parts += "${cookieInformationLabels.h()}: ${
                    if (days > 0) cookieInformationLabels.a(days) else "-"
                }"

                parts += "${cookieInformationLabels.e()}: ${
                    if (dis.b()) cookieInformationLabels.w() else cookieInformationLabels.o()
                }"
            }

            val cookieNameStr = dis.c().orEmpty()
            if (cookieNameStr.isNotBlank()) {
                // A name that is exactly "*" shows the d() label, any other name containing "*"
                // shows n(), and any other name is shown as it is.
                parts += "${cookieInformationLabels.g()}: ${
                    when {
                        dis.c() == "*" -> cookieInformationLabels.d()
                        cookieNameStr.contains("*") -> cookieInformationLabels.n()
                        else -> cookieNameStr
                    }
                }"
            }

            // Ids with no entry in the map are dropped, and the names that remain are joined with
            // ", ".
            val vendorText = dis.g()
                .mapNotNull { it.toString().let(purposes::get)?.e() }
                .joinToString { it }
            if (vendorText.isNotBlank()) parts += "${cookieInformationLabels.q()}: $vendorText"

            // Falls back to f() when d() is null or blank, and to an empty string when f() is
            // null.
            val descriptionLine = dis.d()
                .takeUnless { it.isNullOrBlank() } ?: dis.f().orEmpty()

            DisclosureItem(
                title   = "${cookieInformationLabels.j()}: $descriptionLine",
                content = parts
            )
        }
}
