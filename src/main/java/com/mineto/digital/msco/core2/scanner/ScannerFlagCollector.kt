/*
 * Writes each emitted boolean into the UI state's enableScanner flag, which lets a collected flow
 * switch the scanner on or off.
 */
package com.mineto.digital.msco.core2.scanner

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ScannerFlagCollector(private val viewModel: ProductResolverViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._uiState.update {
            it.copy(enableScanner = value)
        }
    }
}
