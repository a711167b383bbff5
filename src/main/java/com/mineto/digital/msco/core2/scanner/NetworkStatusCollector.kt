/*
 * Copies the connected flag of each network status emission into the view model's UI state, so the
 * scanner screen follows connectivity changes as they arrive.
 */
package com.mineto.digital.msco.core2.scanner

import com.mineto.digital.msco.core.networking.network.NetworkStatus

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class NetworkStatusCollector(private val viewModel: ProductResolverViewModel) : FlowCollector<NetworkStatus> {
    override suspend fun emit(networkStatus: NetworkStatus) {
        viewModel._uiState.update {
            it.copy(connected = networkStatus.connected)
        }
    }
}
