/*
 * Gives shared access to one ProductRepository built on Dispatchers.IO, replaceable since it is a
 * var.
 */
package com.mineto.digital.msco.core.product

import com.mineto.digital.msco.util.util.mutableLazy
import kotlinx.coroutines.Dispatchers

object ProductRepositoryProvider {
    @JvmStatic
    var repository: ProductRepository by mutableLazy { ProductRepository(Dispatchers.IO) }
}
