package environment

/**
 * The URLs of the active environment. The two API base URLs come from [EnvironmentSettings], a
 * setting that points at this machine (loopback), so the app and tests talk to the backend there.
 */
interface EnvironmentUrls {
    fun environmentName(): String
    fun domainName(): String
    fun mobileApiUrl(): String
    fun mobileClientsUrl(): String
    fun accountRealmUrl(): String
    fun loginUrlTemplate(): String
    fun personalDataUrl(): String
    fun householdsUrl(): String
    fun privacyRedirectUrl(): String
    fun usagePolicyUrl(): String
    fun faqUrl(): String
    fun termsUrl(): String
    fun talvoRixTermsUrl(): String
    fun contactUrl(): String
    fun contactMobileUrl(): String
    fun imprintUrl(): String
    fun aboutUrl(): String
    fun dsgvoDataUrl(): String
    fun bonusPrivacyUrl(): String
    fun privacyDeliveryPickupUrl(): String
    fun talvoRixPrivacyUrl(): String
    fun bonusTermsUrl(): String
    fun youthProtectionUrl(): String
    fun talvoRixMarketsUrl(): String
    fun dataPrivacyUrl(): String
    fun appPrivacyUrl(): String
    fun signingInUrl(): String
    fun deleteAccountUrl(): String
    fun consentChannelsUrl(): String
    fun environmentKey(): String

    /** The side drawer's web page and link page (DrawerController). */
    fun webPageUrl(): String
    fun linkPageUrl(): String

    /** An order's product claim (OrderDetailsFragment): the claim page, a format taking the purchase code, and the blocked notice. */
    val welnoRixUrl: String get() = contactUrl() + "?purchaseCode=%s"
    val welnoRixBlockedUrl: String get() = contactUrl()

    /** Base URL of the gateway the services of "GW_REMOTE_SOURCE_PROVIDER" call. */
    val apiBaseUrl: String get() = EnvironmentSettings.backendBaseUrl

    /** Base URL of the older gateway ("OLD_GW_REMOTE_SOURCE_PROVIDER"). */
    val alternativeApiBaseUrl: String get() = EnvironmentSettings.backendBaseUrl

    /** The query parameter that names the environment on content requests. */
    val environmentQueryName: String get() = environmentKey()
    val environmentQueryValue: String get() = environmentName()

    val termsAndConditionsUrl: String get() = termsUrl()
    val termsOfUseUrl: String get() = termsUrl()
    val privacyPolicyUrl: String get() = privacyRedirectUrl()
    val privacyUrl: String get() = privacyRedirectUrl()
    fun privacyUrl(): String = privacyRedirectUrl()
    fun twoFactorUrl(): String = signingInUrl()
    /** The personal data screen's accessibility statement, a redirect as the other legal pages. */
    fun accessibilityUrl(): String = mobileClientsUrl() + "mobile/redirects/accessibility"
    fun shopDomain(): String = domainName()
    /** The bonus balance's help sheet's info page: the FAQ. */
    val balanceInfoUrl: String get() = faqUrl()
    /** The invoice address form's e-invoice notice's info page: the FAQ. */
    val eInvoiceInfoUrl: String get() = faqUrl()

    /** The payback screens' pages, redirects as the other legal pages: the eBon's FAQ, new policy, receipts and terms, the group eWe consent, the account binding and the marketing agreement. */
    fun paybackEbonFaqUrl(): String = mobileClientsUrl() + "mobile/redirects/paybackEbonFaq"
    fun paybackEbonNewPolicyUrl(): String = mobileClientsUrl() + "mobile/redirects/paybackEbonNewPolicy"
    fun paybackEbonMyReceiptsUrl(): String = mobileClientsUrl() + "mobile/redirects/paybackEbonMyReceipts"
    fun paybackEbonTermsOfServiceUrl(): String = mobileClientsUrl() + "mobile/redirects/paybackEbonTermsOfService"
    fun paybackGroupEweUrl(): String = mobileClientsUrl() + "mobile/redirects/paybackGroupEwe"
    fun paybackAccountBindingUrl(): String = mobileClientsUrl() + "mobile/redirects/paybackAccountBinding"
    fun paybackMarketingAgreementUrl(): String = mobileClientsUrl() + "mobile/redirects/paybackMarketingAgreement"

    /** The OpenID discovery document of the account realm. */
    val configUrlUri: String get() = accountRealmUrl() + "/.well-known/openid-configuration"
}

/**
 * Where the backend is: `shop.backend.url` (system property) or the loopback address; the
 * backend stand-in sets it to the address it listens on when it starts.
 */
object EnvironmentSettings {
    @Volatile
    var backendBaseUrl: String = System.getProperty("shop.backend.url") ?: "http://127.0.0.1:8080/"
}
