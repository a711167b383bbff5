/*
 * Caches the legal-basis localization fetched through the translation repository. The getter
 * returns null until a fetch completes, and each fetch replaces the previous value.
 */
package app.translation2

import app.repository.TranslationRepository
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

class LegalBasisLocalizationRepositoryImpl(
    private val translationRepository: TranslationRepository
) : LegalBasisLocalizationSource {

    private var legalBasisLocalization: LegalBasisLocalization? = null

    override fun getLegalBasisLocalization(): LegalBasisLocalization? = legalBasisLocalization


    override suspend fun fetchLocalizedText(languageCode: String) {
        legalBasisLocalization = translationRepository.fetchLegalBasisLocalization(languageCode)
    }
}
