package personaldata

import environment.EnvironmentUrls

/**
 * The web pages the screens link to: the coupons' info page and their conditions (the bonus terms), and the
 * personal data management screen's pages (what is stored, its transfer, its deletion and its protection).
 */
class PersonalDataViewModel(private val urls: EnvironmentUrls) {

    val infoUrl: String
        get() = urls.bonusTermsUrl()

    fun couponConditionsUrl(): String = urls.bonusTermsUrl()

    fun dataInformationUrl(): String = urls.personalDataUrl()

    fun dataTransferUrl(): String = urls.dsgvoDataUrl()

    fun dataDeletionUrl(): String = urls.deleteAccountUrl()

    fun dataProtectionUrl(): String = urls.dataPrivacyUrl()

    /** The payback group eWe consent page (GroupEweFragment). */
    fun groupEweUrl(): String = urls.paybackGroupEweUrl()
}
