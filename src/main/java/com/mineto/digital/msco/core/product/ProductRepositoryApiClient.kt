package com.mineto.digital.msco.core.product

import com.mineto.digital.msco.util.scanner.ScannedCode

interface ProductRepositoryApiClient {

    /**
     * Returns at once; results and errors are delivered through the product flow cache.
     */
    fun call(
            identifier: ProductIdentifier,
            scannedCode: ScannedCode? = null
    )
}
