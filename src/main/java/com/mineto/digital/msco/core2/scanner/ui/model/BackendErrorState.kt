/*
 * Scan error state that wraps a UiError, such as an ErrorBackendMessage.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

import com.mineto.digital.msco.util.network.response.UiError

data class BackendErrorState(val uiError: UiError) : ScanErrorState()
