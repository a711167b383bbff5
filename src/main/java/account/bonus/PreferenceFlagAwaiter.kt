/*
 * Reads the bonus teaser widget flag from preferences on the injected dispatcher, wrapping the
 * read in runAsyncOutcome and returning what it yields.
 */
package account.bonus

import app.concurrent2.runAsyncOutcome
import app.preferences2.AppPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PreferenceFlagAwaiter(
    private val dispatcher: CoroutineDispatcher,
    private val preferences: AppPreferences
) {
    suspend fun awaitFlag() = withContext(dispatcher) {
        runAsyncOutcome { preferences.shouldShowBonusTeaserWidget() }
    }
}
