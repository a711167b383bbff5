package app.adobe.url

import e4.a_2
import e4.v_2
import e4.w_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CallbackAwaiter(

    private val dispatcher: CoroutineDispatcher,

    ) {

    /**
     * Suspends until the callback given to v_2.i delivers a value. If it never calls back, this
     * never resumes.
     */
    suspend fun await(): w_2 =
        withContext(dispatcher) {
            suspendCoroutine { continuation ->
                v_2.i(object : a_2<w_2> {
                    override fun a(value: w_2) {
                        continuation.resume(value)
                    }
                })
            }
        }
}
