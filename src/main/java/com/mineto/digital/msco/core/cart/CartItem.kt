/*
 * A cart entry that wraps a product lookup and forwards most product properties to whatever
 * ProductDetail that lookup returns at the time of access, adding its own quantity, source and
 * scanned code. The public constructor reads the product from the LiveData's current Resource
 * value on each access, so the item follows later updates to that LiveData.
 */
package com.mineto.digital.msco.core.cart

import androidx.lifecycle.LiveData

import com.mineto.digital.msco.core.networking.image.ImageUris
import com.mineto.digital.msco.core.networking.product.AddToCartAction
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.scanner.ScannedCode

import java.util.Objects

class CartItem private constructor(
        private val productRetriever: () -> ProductDetail?, internal val source: Source,
        private var itemScannedCode: ScannedCode?
) : UIProductWithQuantity {
    /**
     * A null resource or value gives null; a value of another type makes the cast throw.
     */
    constructor(
            productLiveData: LiveData<out Resource<*>>, source: Source, itemScannedCode: ScannedCode?
    ) : this({ productLiveData.value?.value as ProductDetail? }, source, itemScannedCode)

    override var quantityInCart: Int = 0

    /**
     * The item's own scanned code comes first, then the product's; setting it writes to both.
     */
    override var scannedCode: ScannedCode?
        get() = itemScannedCode ?: productRetriever()?.scannedCode
        set(value) {
            itemScannedCode = value
            productRetriever()?.scannedCode = value
        }

    enum class Source {
        SEARCH, SCAN, MANUAL_INPUT
    }

    /**
     * These getters use !!, so they throw while no product is loaded; only scannedCode and
     * resolutionState handle that case, giving null and LOADING.
     */
    override val addToCartAction: AddToCartAction?
        get() = productRetriever()!!.addToCartAction
    override val ageRestricted: Boolean
        get() = productRetriever()!!.ageRestricted
    override val canManuallyIncreaseQuantity: Boolean
        get() = productRetriever()!!.canManuallyIncreaseQuantity
    override val isCacheable: Boolean
        get() = productRetriever()!!.isCacheable
    override val mainImage: ImageUris?
        get() = productRetriever()!!.mainImage
    override val maxQuantity: Int
        get() = productRetriever()!!.maxQuantity
    override val offer: Boolean
        get() = productRetriever()!!.offer
    override val price: Double?
        get() = productRetriever()!!.price
    override val productId: String
        get() = productRetriever()!!.productId
    override val productName: String
        get() = productRetriever()!!.productName
    override val productNumber: String
        get() = productRetriever()!!.productNumber
    override val resolutionState: ResolutionState
        get() = productRetriever()?.resolutionState ?: ResolutionState.LOADING

    /**
     * Equality and hashing use only productId, so two items for the same product are equal
     * whatever their quantity or source, and both calls need the product loaded.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val item = other as CartItem
        return productId == item.productId
    }

    override fun hashCode(): Int {
        return Objects.hash(productId)
    }
}
