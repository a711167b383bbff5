package navigation

import androidx.annotation.StringRes
import de.mineto.app.R
import environment.EnvironmentUrls

/** The payback eBon screen's pages, each a web page with its title: FAQ, new policy, receipts, terms of service. */
enum class NavigationTarget(@StringRes val title: Int, val url: (EnvironmentUrls) -> String) {
    PayBackEbonFaq(R.string.payback_ebon_faq_title, EnvironmentUrls::paybackEbonFaqUrl),
    PayBackEbonNewPolicy(R.string.payback_ebon_new_policy_title, EnvironmentUrls::paybackEbonNewPolicyUrl),
    PayBackEbonMyReceipts(R.string.payback_ebon_my_receipts_title, EnvironmentUrls::paybackEbonMyReceiptsUrl),
    PayBackEbonTermsOfService(R.string.payback_ebon_terms_of_service_title, EnvironmentUrls::paybackEbonTermsOfServiceUrl),
}
