/*
 * Hands the stored Intent to singleSignOnService.handleIntent and returns its result.
 */
package app.auth4

import android.content.Intent

class IntentLambda(
    private val viewModel: AuthStateViewModel,
    private val intent: Intent,
) {

    suspend operator fun invoke() = viewModel.singleSignOnService.handleIntent(intent)
}
