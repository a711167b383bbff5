/*
 * Loads user points, then passes the Intent's data URI as a string to the callback. The callback
 * is skipped when the data is null.
 */
package app.auth4

import android.content.Intent

class IntentUriLambda(
    private val viewModel: AuthStateViewModel,
    private val intent: Intent,
    private val function: (String) -> Unit,
) {

    suspend operator fun invoke(unit: Unit) {
        viewModel.loadUserPoints()
        intent.data?.toString()?.let { uri ->
            function(uri)
        }
    }
}
