/*
 * Checks a feature toggle on the injected dispatcher; the caller gets whatever runAsyncOutcome
 * yields for the repository's isEnabled call.
 */
package app.featuretoggle

import app.concurrent2.runAsyncOutcome
import featureflags.FeatureToggleRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FeatureGate(
    private val dispatcher:CoroutineDispatcher,
    private val featureToggleProvider: FeatureToggleRepository
) {
    suspend fun awaitEnabled() =
        withContext(dispatcher) {
            runAsyncOutcome { featureToggleProvider.isEnabled() }
        }
}
