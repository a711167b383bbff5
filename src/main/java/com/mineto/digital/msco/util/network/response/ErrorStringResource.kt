/*
 * UI error that carries a string resource id, which must be resolved into text for display.
 */
package com.mineto.digital.msco.util.network.response

import androidx.annotation.StringRes

data class ErrorStringResource(@StringRes val messageRes: Int) : UiError()
