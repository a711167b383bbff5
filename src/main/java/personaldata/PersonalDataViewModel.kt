package personaldata

import environment.EnvironmentUrls

/** The web pages the coupon screens link to: the coupons' info page and their conditions (the bonus terms). */
class PersonalDataViewModel(private val urls: EnvironmentUrls) {

    val infoUrl: String
        get() = urls.bonusTermsUrl()

    fun couponConditionsUrl(): String = urls.bonusTermsUrl()
}
