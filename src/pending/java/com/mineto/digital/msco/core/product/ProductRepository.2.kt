package com.mineto.digital.msco.core.product

import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.util.resource.Resource

/**
 * A null value becomes an empty list rather than null, and status and error are copied unchanged.
 */
fun Resource<ProductDetail>.toList(): Resource<List<ProductDetail>> {
    return Resource(
        status = status,
        value = value?.let { listOf(it) } ?: emptyList(),
        error = error
    )
}
