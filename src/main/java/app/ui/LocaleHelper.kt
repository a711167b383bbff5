/*
 * Parses language tags into Locale objects. It uses them to show a language's name in that same
 * language and to pick the best tag from a list for a target locale.
 */
package app.ui

import java.util.Locale

// Separates language and country in a tag such as "de-DE" or "de_DE".
private val LocaleTagRegex = Regex("[-_]")

internal class LocaleHelper {

    private fun parseLocale(tag: String): Locale {
        val parts = tag.split(LocaleTagRegex)
        // Only the first two parts count: "de-DE-x" keeps "de" and "DE", and "de" alone gets an
        // empty country.
        return Locale(parts.getOrNull(0) ?: "", parts.getOrNull(1) ?: "")
    }

    fun getDefaultLocale(): Locale = Locale.getDefault()

    fun getLanguageDisplayName(isoCode: String): String {
        val locale = parseLocale(isoCode)
        return locale.getDisplayName(locale)
            .replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(locale) else it.toString()
            }
    }

    fun findMatchingLanguage(
        targetLocale: Locale,
        availableLanguages: List<String>
    ): String? {
        // An exact language and country match wins; otherwise the first same-language entry is
        // used. For example, target de_AT against [de-DE, de] gives de-DE. The result is null when
        // nothing matches.
        return availableLanguages.find { language ->
            val locale = parseLocale(language)
            targetLocale.language == locale.language &&
                targetLocale.country == locale.country
        } ?: availableLanguages.find {
            val locale = parseLocale(it)
            locale.language == targetLocale.language
        }
    }
}
