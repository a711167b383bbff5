package app.adobe.url

import analytics.tracking.TrackingService
import app.concurrent2.runAsyncOutcome
import com.usercentrics.sdk.UsercentricsServiceConsent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UsercentricsConsentFilter(
    private val dispatcher: CoroutineDispatcher,

    ) {

    suspend fun filterConsents(
        consents: List<UsercentricsServiceConsent>,
    ): List<TrackingService> =
        withContext(dispatcher) {
            runAsyncOutcome { mapConsentedServices(consents) }
        }

    /**
     * Keeps consents whose b() is true. It then drops any whose c() id TrackingService.fromId maps
     * to null.
     */
    private fun mapConsentedServices(
        consents: List<UsercentricsServiceConsent>,
    ) = consents
        .filter { it.b() }
        .mapNotNull { aToAppConverterUCSC ->
            TrackingService.fromId(
                serviceId = aToAppConverterUCSC.c(),
            )
        }
}
