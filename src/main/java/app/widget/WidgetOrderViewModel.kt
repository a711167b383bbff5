/*
 * Loads the dock widget order into a StateFlow and triggers a dock view-count refresh, each as a
 * coroutine launched in viewModelScope. The state begins as Start and becomes Content with the
 * loaded list on success, while failures are only logged.
 */
package app.widget

import app.concurrent2.awaitAndDispatch
import app.logging2.Logger2
import dock.widget.DockRepositoryRefresher
import dock.widget.DockWidgetOrderUseCase
import dockwidget.MilaTec
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.CoroutineContext

class WidgetOrderViewModel(
    private val getWidgetOrder: DockWidgetOrderUseCase,
    private val increaseDockViewCount: DockRepositoryRefresher
) : ViewModel(), CoroutineScope {

    /**
     * Delegating to viewModelScope means every job launched here is cancelled when the ViewModel
     * is cleared.
     */
    override val coroutineContext: CoroutineContext by lazy {
        viewModelScope.coroutineContext
    }

    private val mutableState: MutableStateFlow<WidgetOrderState> by lazy {
        MutableStateFlow<WidgetOrderState>(WidgetOrderState.Start)
    }

    /**
     * Read-only view for observers; it keeps the last Content after later failed loads.
     */
    val state: StateFlow<WidgetOrderState> = mutableState.asStateFlow()

    /**
     * Returns the Job so callers can join or cancel the refresh.
     */
    fun launchIncreaseDockViewCount(): Job = launch {
        increaseDockViewCount.refresh()
    }

    /**
     * Each call launches a new independent load, so overlapping calls can each overwrite the
     * state, and the last to finish wins.
     */
    fun loadWidgetOrder(): Job = launch {
        awaitAndDispatch<List<MilaTec>>(
            { getWidgetOrder.loadWidgetOrder() },
            { widgetOrder ->
                mutableState.value = WidgetOrderState.Content(widgetOrder)
            },
            { transferError ->
                Logger2.logSafely(transferError.getFullMessage(), transferError.cause)
            }
        )
    }

    sealed class WidgetOrderState {

        data object Start : WidgetOrderState()

        data class Content(val widgetOrder: List<MilaTec>) : WidgetOrderState()
    }
}
