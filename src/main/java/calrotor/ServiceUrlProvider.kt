/*
 * Builds the bonus legal texts data from the environment's privacy and terms and conditions URLs.
 */
package calrotor

import environment.EnvironmentUrls
import app.legal.BonusLegalTextsData

class ServiceUrlProvider(private val environmentUrls: EnvironmentUrls) {

    fun getConfig() = BonusLegalTextsData(
        privacyPolicyUrl = environmentUrls.privacyUrl,
        termsOfUseUrl = environmentUrls.termsAndConditionsUrl
    )
}
