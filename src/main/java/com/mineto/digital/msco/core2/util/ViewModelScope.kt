/*
 * Returns the given scope when non-null, else viewModelScope, so callers can substitute their own.
 */
package com.mineto.digital.msco.core2.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

public fun ViewModel.getCurrentViewModelScope(providedCoroutineScope: CoroutineScope?): CoroutineScope {
    return providedCoroutineScope ?: viewModelScope
}
