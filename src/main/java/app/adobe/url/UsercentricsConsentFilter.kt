/*
 * Reduces Usercentrics service consents to the tracking services the user has granted. It runs the
 * mapping on the given dispatcher and returns it as a TransferResult.
 */
package app.adobe.url

import analytics.tracking.TrackingService
import app.dispatchers.TransferResult
import app.concurrent2.runAsyncOutcome
import com.usercentrics.sdk.UsercentricsServiceConsent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UsercentricsConsentFilter(
    private val dispatcher: CoroutineDispatcher,

    ) {

    suspend fun filterConsents(
        consents: List<UsercentricsServiceConsent>,
    ): TransferResult =
        withContext(dispatcher) {
            // The mapped list is handed to runAsyncOutcome, which produces the returned result.
            // With no granted consent whose template id is known, for example an empty input, the
            // list is empty.
            runAsyncOutcome { mapConsentedServices(consents) }
        }

    /**
     * Keeps consents whose status is true. It then drops any whose template id
     * TrackingService.findByServiceTemplateId maps to null.
     */
    private fun mapConsentedServices(
        consents: List<UsercentricsServiceConsent>,
    ) = consents
        .filter { it.status }
        .mapNotNull { consent ->
            TrackingService.findByServiceTemplateId(
                serviceTemplateId = consent.templateId,
            )
        }
}
