package app.adobe.url

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CallbackAwaiter(

    private val dispatcher: CoroutineDispatcher,

    ) {

    /**
     * Suspends until the callback given to MobileCore.getPrivacyStatus delivers a value. If it never calls back, this
     * never resumes.
     */
    suspend fun await(): MobilePrivacyStatus =
        withContext(dispatcher) {
            suspendCoroutine { continuation ->
                MobileCore.getPrivacyStatus(object : AdobeCallback<MobilePrivacyStatus> {
                    override fun call(value: MobilePrivacyStatus) {
                        continuation.resume(value)
                    }
                })
            }
        }
}
