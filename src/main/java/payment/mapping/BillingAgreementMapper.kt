package payment.mapping

import app.logging2.Logger2
import app.payment.BillingAgreementStatus

class BillingAgreementMapper {

    companion object {
        private const val TAG = "BillingAgreementMapper"
    }

    /**
     * Type to parse the remote data to.
     * @param[response] the remote data as string
     * @return the according [BillingAgreementStatus], [BillingAgreementStatus.UNKNOWN] if none matches
     */
    public fun parseType(response: String?): BillingAgreementStatus {
        // Matching ignores case and compares against enum names; a null response never matches and
        // falls back to UNKNOWN.
        val parsedType = BillingAgreementStatus
            .values()
            .firstOrNull { response.equals(it.name, true) }
            ?: BillingAgreementStatus.UNKNOWN

        // A response that literally names UNKNOWN is also logged here, just like an unrecognised
        // value.
        if (parsedType == BillingAgreementStatus.UNKNOWN) {
            Logger2.logDebug(
                message = "Unknown billing agreement type [$response] received",
                throwable = IllegalStateException(
                    "Unknown billing agreement type [$response] received"
                ),
                tag = TAG
            )
        }

        return parsedType
    }
}
