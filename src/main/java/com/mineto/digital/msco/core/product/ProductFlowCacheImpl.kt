/*
 * Keeps product state in MutableStateFlows so that observers see each change. One map holds a flow
 * per product key, and the other holds a list flow per EAN. Network results enter through
 * cacheByProductId and cacheByEan, while loading and error move existing flows between states.
 * Each map is locked on itself whenever it is read or changed, and values are then swapped with
 * compareAndSet loops. EAN operations also pass their products on to the matching ID flows.
 */
package com.mineto.digital.msco.core.product

import com.mineto.digital.msco.core.networking.product.ProductRestResponse
import com.mineto.digital.msco.core.networking.product.ScanRestResponse
import com.mineto.digital.msco.core.product.ProductIdentifierType.EAN
import com.mineto.digital.msco.core.product.ProductIdentifierType.ID
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.resource.ResourceStatus.LOADING
import com.mineto.digital.msco.util.scanner.ScannedCode
import timber.log.Timber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ProductFlowCacheImpl : ProductFlowCache {

    /**
     * Usually keyed by ID-type identifiers. createFlow can also store a flow under another key
     * type and register the same flow under the product's ID, so two keys may share one flow.
     */
    private val productFlows = mutableMapOf<ProductIdentifier, MutableStateFlow<Resource<ProductDetail>>>()
    /**
     * Each EAN maps to one flow holding every product its scan returned; each product's own flow
     * lives in productFlows.
     */
    private val eanFlows = mutableMapOf<Ean, MutableStateFlow<Resource<List<ProductDetail>>>>()


    /**
     * Always writes, creating the flow if it is missing, and does not check whether the product is
     * cacheable.
     */
    override fun cacheByProductId(response: ProductRestResponse, scannedCode: ScannedCode?) {
        val productDetail = response.toProductDetail(scannedCode)
        update(ProductIdentifier(productDetail.productId, ID), Resource.success(productDetail), true)
    }

    override fun cacheByProductId(productDetail: ProductDetail) {
        // A non-cacheable detail is dropped, so neither an existing flow nor a new one receives
        // it.
        if (productDetail.isCacheable) {
            update(ProductIdentifier(productDetail.productId, ID), Resource.success(productDetail))
        }
    }

    /**
     * Registers the new flow under id. For a non-ID key with a value, it also registers the same
     * flow under ProductIdentifier(productId, ID), unless that key already has a flow. Callers
     * already hold the productFlows lock, and the nested synchronized re-enters it.
     */
    private fun createFlow(id: ProductIdentifier, initialValue: Resource<ProductDetail>): MutableStateFlow<Resource<ProductDetail>> {
        val productFlow = MutableStateFlow(initialValue)
        synchronized(productFlows) {
            productFlows[id] = productFlow
            if (id.type != ID) {
                initialValue.value?.let { productDetail ->
                    val productIdentifier = ProductIdentifier(productDetail.productId, ID)
                    if (!productFlows.containsKey(productIdentifier)) {
                        productFlows[productIdentifier] = productFlow
                    }
                }
            }
        }
        return productFlow
    }

    /**
     * Replaces the whole value of an existing flow but keeps the flow object, so current
     * collectors see the change. Otherwise it creates a flow when createIfNotExists allows it.
     */
    private fun update(id: ProductIdentifier, newValue: Resource<ProductDetail>, createIfNotExists: Boolean = true) {
        synchronized(productFlows) {
            val productFlow = productFlows[id]
            if (productFlow != null) {
                var oldValue: Resource<ProductDetail>
                // compareAndSet compares by equals. Because newValue does not depend on oldValue,
                // the loop ends once no other writer has changed the value between the read and
                // the set.
                do {
                    oldValue = productFlow.value
                } while (!productFlow.compareAndSet(oldValue, newValue))
            } else if (createIfNotExists) {
                createFlow(id, newValue)
            }
        }
    }

    /**
     * Example: a scan returning products A and B stores Success([A, B]) under the EAN, and then A
     * and B each go into their own ID flow.
     */
    override fun cacheByEan(response: ScanRestResponse, ean: Ean, scannedCode: ScannedCode?) {
        val newResource = Resource.success(
                response.products.map { product ->
                    product.toProductDetail(scannedCode)
                }
        )
        synchronized(eanFlows) {
            // Only an explicit false on some product makes the whole list uncacheable.
            if (response.products.any { product ->
                        product.getCacheable() == false
                    }
            ) {
                // The entry is removed so that a later getOrAdd builds a fresh flow. The removed
                // flow still receives the new list, so its current collectors get the result.
                eanFlows.remove(ean)?.let { flow ->
                    var oldResource: Resource<List<ProductDetail>>
                    do {
                        oldResource = flow.value
                    } while (!flow.compareAndSet(oldResource, newResource))
                }
            } else {
                // An existing flow is updated in place; otherwise a new one is stored for later
                // getOrAdd calls.
                eanFlows[ean]?.let { eanFlow ->
                    var oldResource: Resource<List<ProductDetail>>
                    do {
                        oldResource = eanFlow.value
                    } while (!eanFlow.compareAndSet(oldResource, newResource))
                } ?: run {
                    eanFlows[ean] = MutableStateFlow(newResource)
                }
            }
        }
        // Runs after the eanFlows lock is released, so productFlows is not locked inside it on
        // this path.
        response.products.forEach { product ->
            cacheByProductId(product, scannedCode)
        }
    }

    /**
     * Flows are only dropped from the maps, not reset. Collectors keep the last value and get no
     * further updates from this cache, and the next getOrAdd for that key builds a new flow.
     */
    override fun clearCache() {
        synchronized(productFlows) {
            productFlows.clear()
        }
        synchronized(eanFlows) {
            eanFlows.clear()
        }
        Timber.i("ProductCache cleared")
    }

    /**
     * PRODUCT_NOT_FOUND marks the products ERROR, and any other error type marks them
     * NOT_RESOLVED. Keys with no cached flow are ignored.
     */
    override fun error(id: ProductIdentifier, error: ResourceError) {
        val resolutionState =
                if (error.type == ResourceError.Type.PRODUCT_NOT_FOUND) {
                    ResolutionState.ERROR
                } else {
                    ResolutionState.NOT_RESOLVED
                }
        if (id.type == EAN) {
            // The flow is fetched under the lock but changed outside it; the compareAndSet loop
            // guards the write.
            synchronized(eanFlows) { eanFlows[Ean(id.value)] }?.apply {
                val newValue = this.value.value?.map { productDetail: ProductDetail ->
                    val productId = ProductIdentifier(productDetail.productId, ID)
                    // Each listed product's ID flow is put into the same error before the list is
                    // updated. Example: PRODUCT_NOT_FOUND on an EAN listing A and B sets the flows
                    // of A and B to error with state ERROR, and then sets the list to an error
                    // holding both copies.
                    error(productId, error)
                    productDetail.copy(resolutionState = resolutionState)
                }
                // The error keeps the previous product list, with updated states, instead of
                // clearing it. newValue is built once, from the value read before the loop.
                var oldValue: Resource<List<ProductDetail>>
                do {
                    oldValue = this.value
                    // Logs only when the flow was not already in error.
                    if (oldValue.status != ResourceStatus.ERROR) {
                        Timber.e("Updating existing product ${oldValue.value?.map { productDetail -> productDetail.productName }} from ${oldValue.status} to ${error.type}")
                    }
                } while (!this.compareAndSet(oldValue, Resource.error(error, newValue)))
            }
        } else {
            synchronized(productFlows) { productFlows[id] }?.apply {
                var oldValue: Resource<ProductDetail>
                var newValue: ProductDetail?
                do {
                    oldValue = this.value
                    // The copy is rebuilt from the value read in each pass, so a concurrent change
                    // is not lost. A flow with no value gets an error with a null value.
                    newValue = oldValue.value?.copy(resolutionState = resolutionState)
                } while (!this.compareAndSet(oldValue, Resource.error(error, newValue)))
            }
        }
    }

    /**
     * initialStateProducer runs under the productFlows lock, and only when no flow exists for id.
     */
    override fun getOrAdd(
            id: ProductIdentifier,
            initialStateProducer: () -> Resource<ProductDetail>
    ): StateFlow<Resource<ProductDetail>> {
        return synchronized(productFlows) {
            productFlows[id] ?: run {
                // The extra put stores the same flow that createFlow has already registered under
                // id.
                createFlow(id, initialStateProducer()).also { productFlows[id] = it }
            }
        }
    }

    override fun getOrAdd(
            ean: Ean,
            initialStateProducer: () -> Resource<List<ProductDetail>>
    ): StateFlow<Resource<List<ProductDetail>>> {
        return synchronized(eanFlows) {
            eanFlows[ean] ?: run {
                // The producer runs under the eanFlows lock, and productFlows is then locked
                // inside it; the reverse nesting does not occur here. Each product's ID flow gets
                // the list's status and error; an existing flow is kept and takes that value.
                val initialResource = initialStateProducer()
                initialResource.value?.forEach { productDetail ->
                    update(ProductIdentifier(productDetail.productId, ID), Resource(initialResource.status, productDetail, initialResource.error), true)
                }
                // The list flow is stored after its products' ID flows, still under the eanFlows
                // lock, so no other caller sees the EAN entry before those flows are set.
                MutableStateFlow(initialResource).also { eanFlows[ean] = it }
            }
        }
    }

    /**
     * EAN keys are looked up in eanFlows by their value, and every other key is looked up in
     * productFlows.
     */
    override fun getStatus(id: ProductIdentifier): ResourceStatus? {
        return if (id.type == EAN) {
            synchronized(eanFlows) { eanFlows[Ean(id.value)] }?.value?.status
        } else {
            synchronized(productFlows) { productFlows[id] }?.value?.status
        }
    }

    /**
     * Only flows already in the cache change, and unknown keys are ignored. The resource keeps its
     * value and error while its status becomes LOADING.
     */
    override fun loading(id: ProductIdentifier) {
        if (id.type == EAN) {
            synchronized(eanFlows) { eanFlows[Ean(id.value)] }?.let { eanFlow ->
                if (eanFlow.value.status != LOADING) {
                    var oldValue: Resource<List<ProductDetail>>
                    do {
                        oldValue = eanFlow.value
                    } while (!eanFlow.compareAndSet(oldValue, oldValue.copy(status = LOADING)))
                    eanFlow.value.value?.forEach { productDetail ->
                        loading(ProductIdentifier(productDetail.productId, ID))
                    }
                }
            }
        } else {
            synchronized(productFlows) { productFlows[id] }?.let { productFlow ->
                var oldValue: Resource<ProductDetail>
                var newValue: Resource<ProductDetail>
                do {
                    oldValue = productFlow.value
                    // An already-LOADING value is written back unchanged, so the loop still ends
                    // on the first pass when nothing changed concurrently.
                    newValue = if (oldValue.status != LOADING) {
                        oldValue.copy(status = LOADING)
                    } else {
                        oldValue
                    }
                } while (!productFlow.compareAndSet(oldValue, newValue))
            }
        }
    }
}
