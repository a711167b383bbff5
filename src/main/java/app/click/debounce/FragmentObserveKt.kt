package app.click.debounce

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.common.event.Event
import app.mappers.FlowCollectors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Extension function for Fragment to observe a LiveData object.
 *
 * @param liveData The LiveData to observe.
 * @param body The action to perform when the LiveData value changes.
 */
fun <T : Any> Fragment.observeLiveData(liveData: LiveData<T>, body: (T) -> Unit) {
    // With viewLifecycleOwner the observer is removed when the view is destroyed, so a recreated
    // view does not collect duplicate observers.
    liveData.observe(viewLifecycleOwner, ObserverAdapter(body))
}

/**
 * Extension function for Fragment to collect from a SharedFlow.
 *
 * @param sharedFlow The SharedFlow object to collect from.
 * @param collector The action to perform when a value is emitted by the SharedFlow.
 */
fun <T : Any> Fragment.collectSharedFlow(
    sharedFlow: SharedFlow<T>,
    collector: (T) -> Unit
) {
    // Collection runs in the view lifecycle scope and is cancelled when the view is destroyed.
    FlowCollectors.collectSharedFlow(viewLifecycleOwner.lifecycleScope,sharedFlow, collector)
}

/**
 * Extension function for Fragment to collect from a StateFlow.
 *
 * @param stateFlow The StateFlow object to collect from.
 * @param collector The action to perform when a value is emitted by the StateFlow.
 */
fun <T : Any> Fragment.collectStateFlow(
    stateFlow: StateFlow<T>,
    collector: (T) -> Unit
) {
    FlowCollectors.collectStateFlow(viewLifecycleOwner.lifecycleScope,stateFlow, collector)
}

/**
 * Extension function for Fragment to collect from a Flow.
 *
 * @param flow The Flow object to collect from.
 * @param collector The action to perform when a value is emitted by the Flow.
 */
fun <T : Any> Fragment.collectFlow(
    flow: Flow<T>,
    collector: (T) -> Unit
) {
    FlowCollectors.collectFlow(viewLifecycleOwner.lifecycleScope,flow, collector)
}

/**
 * Extension function for Fragment to observe a LiveEvent (a custom type of LiveData).
 *
 * @param liveEvent The LiveEvent to observe.
 * @param f The action to perform when the LiveEvent content is handled.
 */
fun <T : Any> Fragment.observeLiveEvent(liveEvent: LiveData<Event<T>>, f: (T) -> Unit) {
    liveEvent.observe(viewLifecycleOwner, ObserverAdapter { event ->
        event.getContentIfNotHandled()?.let {
            f(it)
        }
    })
}

/**
 * Extension function for Fragment to collect from a SharedFlow within the view's lifecycle scope.
 *
 * @param sharedFlow The SharedFlow object to collect from.
 * @param collector The action to perform when a value is emitted by the SharedFlow.
 */
fun <T : Any> Fragment.collectSharedFlowInView(
    sharedFlow: SharedFlow<T>,
    collector: (T) -> Unit
) {
    // Same call as collectSharedFlow; both collect in the view lifecycle scope.
    FlowCollectors.collectSharedFlow(viewLifecycleOwner.lifecycleScope,sharedFlow, collector)
}

/**
 * Extension function to observe a LiveData object with this lifecycle owner.
 *
 * @param liveData The LiveData to observe.
 * @param body The action to perform when the LiveData value changes, if not null.
 */
fun <T : Any> AppCompatActivity.observeLiveDataInActivity(liveData: LiveData<T>, body: (T) -> Unit) {
    // The receiver itself is the lifecycle owner here, not a view lifecycle.
    liveData.observe(this, ObserverAdapter { value ->
        if (value != null) {
            body(value)
        }
    })
}

/**
 * Extension function for Fragment to observe a LiveData object within the view's lifecycle.
 *
 * @param liveData The LiveData to observe.
 * @param body The action to perform when the LiveData value changes, if not null.
 */
fun<T : Any> Fragment.observeLiveDataInView(liveData: LiveData<out T?>, body: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner, ObserverAdapter { value ->
        if (value != null) {
            body(value)
        }
    })
}

/**
 * Extension function to observe a LiveEvent (a custom type of LiveData) with this lifecycle owner.
 *
 * @param liveEvent The LiveEvent to observe.
 * @param body The action to perform when the LiveEvent content is handled.
 */
inline fun<T : Any> AppCompatActivity.observeLiveEventInActivity(liveEvent: LiveData<Event<T>>, crossinline body: (T) -> Unit) {
    // body is crossinline because it is called from inside the observer lambda, not directly.
    liveEvent.observe(this, ObserverAdapter { event ->
        event?.getContentIfNotHandled()?.let {
            body(it)
        }
    })
}

/**
 * Extension function for Fragment to observe a LiveEvent within the view's lifecycle.
 *
 * @param liveEvent The LiveEvent to observe.
 * @param f The action to perform when the LiveEvent content is handled.
 */
fun <T : Any> Fragment.observeLiveEventInView(liveEvent: LiveData<Event<T>>, f: (T) -> Unit) {
    liveEvent.observe(viewLifecycleOwner, ObserverAdapter { event ->
        event?.getContentIfNotHandled()?.let {
            f(it)
        }
    })
}
