/*
 * Serializable group of titles for cookie policy, data processing agreement, opt-out and privacy
 * policy links.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCURLsTitle(
    val cookiePolicyTitle: String,
    val dataProcessingAgreementTitle: String,
    val optOutTitle: String,
    val privacyPolicyTitle: String
)
