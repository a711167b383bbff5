/*
 * Hands the constructor values that ProductResolverViewModel needs to the lifecycle
 * ViewModelProvider.
 */
package com.mineto.digital.msco.core2.scanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProductResolverViewModelFactory(
    private val employeeModeScanCode: String,
    private val exitCode: String?,
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always builds a ProductResolverViewModel; the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        ProductResolverViewModel(employeeModeScanCode = employeeModeScanCode, exitCode = exitCode) as T

}
