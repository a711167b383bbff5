package observing

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.click.debounce.observeLiveData
import de.mineto.app.core.network.viewmodel.NetworkStateViewModel.NetworkState

/** Renders each state of [viewState] while the fragment's view lives. */
fun <T : Any> Fragment.observeState(viewState: LiveData<T>, stateRenderer: (T) -> Unit) =
    observeLiveData(viewState, stateRenderer)

/** Renders each network state of [viewState] while the fragment's view lives. */
fun Fragment.observeNetworkState(viewState: LiveData<NetworkState>, stateRenderer: (NetworkState) -> Unit) =
    observeLiveData(viewState, stateRenderer)
