/*
 * Declares a cache of observable product state, with one flow per product key and one list flow
 * per EAN. The API client fills it through the cacheBy, loading and error methods, and callers
 * read it through getOrAdd.
 */
package com.mineto.digital.msco.core.product

import com.mineto.digital.msco.core.networking.product.ProductRestResponse
import com.mineto.digital.msco.core.networking.product.ScanRestResponse
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.scanner.ScannedCode
import kotlinx.coroutines.flow.StateFlow

/**
 * Cache for product flows.
 */
interface ProductFlowCache {

    /**
     * Removes all flows from the cache.
     */
    fun clearCache()

    fun cacheByEan(response: ScanRestResponse, ean: Ean, scannedCode: ScannedCode?)

    fun cacheByProductId(response: ProductRestResponse, scannedCode: ScannedCode? = null): Unit

    fun cacheByProductId(productDetail: ProductDetail)

    /**
     * Returns null when no flow is cached for the key.
     */
    fun getStatus(id: ProductIdentifier): ResourceStatus?

    fun loading(id: ProductIdentifier)

    /**
     * Moves an existing flow into an error state; keys with no cached flow are left alone.
     */
    fun error(id: ProductIdentifier, error: ResourceError)

    fun getOrAdd(
            id: ProductIdentifier,
            initialStateProducer: () -> Resource<ProductDetail>
    ): StateFlow<Resource<ProductDetail>>

    fun getOrAdd(
            ean: Ean,
            initialStateProducer: () -> Resource<List<ProductDetail>>
    ): StateFlow<Resource<List<ProductDetail>>>
}
