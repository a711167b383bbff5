/*
 * Picks the network URLs for the service. When hasCustomDomains is true, each URL except
 * defaultBaseUrl comes from domains. Otherwise the URL is chosen by region from the ErrorOutcomes
 * companion. Every getter is evaluated again on each read, so a change in domains shows up at
 * once.
 */
package app.domains

import com.usercentrics.sdk.UsercentricsDomains
import endpoints.ErrorOutcomes
import app.config2.Region

class DomainUrlProvider(private val networkMode: Region, private val domains: UsercentricsDomains) : NetworkResolver {

    /**
     * This is checked on every access and is not cached.
     */
    private val hasCustomDomains: Boolean
        get() = domains.h()

    override val baseUrl: String
        get() = when {
            hasCustomDomains -> domains.d()
            else -> when (networkMode) {
                Region.WORLD -> ErrorOutcomes.Companion.worldBaseUrl()
                Region.EU -> ErrorOutcomes.Companion.euBaseUrl()
            }
        }

    override val cdnUrl: String
        get() = when {
            hasCustomDomains -> domains.g()
            else -> when (networkMode) {
                Region.WORLD -> ErrorOutcomes.Companion.worldCdnUrl()
                Region.EU -> ErrorOutcomes.Companion.euCdnUrl()
            }
        }

    override val consentUrl: String
        get() = when {
            hasCustomDomains -> domains.f()
            else -> when (networkMode) {
                Region.WORLD -> ErrorOutcomes.Companion.worldConsentUrl()
                Region.EU -> ErrorOutcomes.Companion.euConsentUrl()
            }
        }

    /**
     * Unlike the other URLs, this one ignores custom domains and depends only on the region.
     */
    override val defaultBaseUrl: String
        get() = when (networkMode) {
            Region.WORLD -> ErrorOutcomes.Companion.worldDefaultBaseUrl()
            Region.EU -> ErrorOutcomes.Companion.euDefaultBaseUrl()
        }

    override val vendorsUrl: String
        get() = when {
            hasCustomDomains -> domains.e()
            else -> when (networkMode) {
                Region.WORLD -> ErrorOutcomes.Companion.worldVendorsUrl()
                Region.EU -> ErrorOutcomes.Companion.euVendorsUrl()
            }
        }
}
