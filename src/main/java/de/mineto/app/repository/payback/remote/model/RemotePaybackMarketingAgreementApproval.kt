/*
 * Holds the opt-in flag of a marketing agreement approval.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePaybackMarketingAgreementApproval(val optIn: Boolean)
