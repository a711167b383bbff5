/*
 * Clears stored preferences through the injected PreferencesCleaner, then emits a one-shot
 * HideBonusTeaserWidget action on a shared flow that observers collect through getEventsFlow,
 * using the ViewModel's own scope.
 */
package app.widget

import account.bonus.PreferencesCleaner
import app.click.debounce.emitInScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlin.coroutines.CoroutineContext

class HideBonusTeaserViewModel(
    private val hideBonusTeaserWidget: PreferencesCleaner
) : ViewModel(), CoroutineScope {

    /**
     * A default MutableSharedFlow has no replay, so a collector that subscribes after an emission
     * never receives that action.
     */
    private val events: MutableSharedFlow<HideBonusTeaserAction> by lazy {
        MutableSharedFlow<HideBonusTeaserAction>()
    }

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    fun getEventsFlow(): SharedFlow<HideBonusTeaserAction> = events.asSharedFlow()

    fun hideWidget() {
        hideBonusTeaserWidget.clearPreferences()
        // Clearing runs first, so the action is only requested after preferences were cleared.
        events.emitInScope(HideBonusTeaserAction.HideBonusTeaserWidget, coroutineContext)
    }

    sealed class HideBonusTeaserAction {

        data object HideBonusTeaserWidget : HideBonusTeaserAction()
    }
}
