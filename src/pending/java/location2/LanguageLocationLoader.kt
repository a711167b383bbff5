/*
 * Asks the language service to load a language for the given language, country code and settings
 * id, then wraps its selected language and user location in a Result.
 */
package location2

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import language.LanguageService
import locationdata.LanguageListResult

class LanguageLocationLoader(private val languageService: LanguageService): LocationRepository {
    override suspend fun loadLanguageAndLocation(
        language: String,
        countryCode: String,
        settingsId: String
    ): Result<LanguageListResult> {
        // A failed load returns its exception straight away, so the language and location getters
        // are never read.
        try {
            languageService.loadLanguage(language, countryCode, settingsId)
        } catch (ex: Exception) {
            return Result.failure(ex)
        }
        return try {
            // The non-null assertions turn a missing language or location into an exception that
            // the catch below returns as a failure.
            val languageList: String = languageService.selectedLanguage()!!
            val location: UsercentricsLocation = languageService.userLocation()!!
            Result.success(LanguageListResult(languageList, location))
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }
}
