/*
 * Emits the automatic logout info event for each true value; false values produce nothing.
 */
package app.auth4

import app.click.debounce.emitSuspend
import app.login2.AutoLogoutEvent

class FlagCollectLambda(
    private val viewModel: AuthStateViewModel,
) {

    suspend operator fun invoke(value: Boolean) {
        if (value) {
            viewModel.eventsFlow.emitSuspend(AutoLogoutEvent.ShowAutomaticLogoutInfo)
        }
    }
}
