package weburls

import environment.EnvironmentUrls

/**
 * The web pages of the personal data management screen: what is stored, its transfer, its deletion
 * and its protection, each one of the environment's URLs.
 */
class PersonalDataViewModel(private val environmentUrls: EnvironmentUrls) {

    fun dataInformationUrl(): String = environmentUrls.personalDataUrl()

    fun dataTransferUrl(): String = environmentUrls.dsgvoDataUrl()

    fun dataDeletionUrl(): String = environmentUrls.deleteAccountUrl()

    fun dataProtectionUrl(): String = environmentUrls.dataPrivacyUrl()
}
