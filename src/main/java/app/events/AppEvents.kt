package app.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide events that screens report: each time a screen becomes visible, one event goes to the
 * collectors of [screenVisible].
 */
object AppEvents {

    private val visible = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val screenVisible: SharedFlow<Unit> = visible.asSharedFlow()

    fun onScreenVisible() {
        visible.tryEmit(Unit)
    }
}
