/*
 * Declares a single suspending tracking call whose parameters carry custom path-parameter
 * annotations, with a query-name tag on the method. Callers must supply only timestamp and code,
 * since the other values fall back to fixed defaults.
 */
package app.tracking2

import app.annotations.EncodedPathParam
import app.annotations.QueryNameTag
import retrofit2.Response

interface TrackingApi {

    @QueryNameTag("tp")
    suspend fun send(@EncodedPathParam(value = "pr") timestamp: String,
                     @EncodedPathParam("c") code: Int,
                     @EncodedPathParam("optin") optIn: Boolean = false,
                     @EncodedPathParam("m") m: String = "campaign_12_de",
                     @EncodedPathParam("gdpr_consent") gdprConsent: String = "GDPR_CONSENT_758",
                     @EncodedPathParam("gdpr") gdpr: String = "GDPR",
                     @EncodedPathParam("ty") ty: String = "IM"): Response<Unit>
}
