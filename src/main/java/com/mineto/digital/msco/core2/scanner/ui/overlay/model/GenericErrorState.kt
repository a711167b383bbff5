/*
 * Error overlay that carries displayable Text rather than a dedicated error type.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay.model

import com.mineto.digital.msco.core2.ui.model.Text

data class GenericErrorState(val text: Text) : ErrorState()
