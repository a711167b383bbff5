/*
 * Wraps a product loaded through LiveData as a cart entry, forwarding nearly every product
 * property to the loaded ProductDetail. It adds cart-only state: quantity, source, selected
 * delivery option and an item-level scanned code. Because most getters go through product, they
 * throw until the LiveData holds a loaded resource. resolutionState is the exception and reports
 * LOADING instead. Equality and hashing use productId only, so two entries for the same product
 * collide in sets and maps.
 */
package com.lorrilix.core.cart

import androidx.lifecycle.LiveData
import com.lorrilix.core.networking.image.ImageUris
import com.lorrilix.core.networking.product.AddToCartActionType
import com.lorrilix.core.product.detail.ProductDetail
import com.lorrilix.core.ui_datamodel.ResolutionState
import com.lorrilix.core.ui_datamodel.TheftProtectionDevice
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.util.model.DeliveryOption
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.scanner.ScannedCode
import java.util.Objects
import imagehash.ProductImageHashProvider

open class CartItem internal constructor(val productLiveData: LiveData<Resource<ProductDetail>>, val source: CartItem.Source, var itemScannedCode: ScannedCode?) : UIProductWithQuantity {

    enum class Source {
        SEARCH,
        SCAN,
        AUTO_SCAN;

        /**
         * SCAN and AUTO_SCAN both map to "SCAN", so the identifier does not distinguish automatic
         * from manual scans.
         */
        val backendIdentifier: String
            get() = when (this) {
                SEARCH -> "SEARCH"
                SCAN, AUTO_SCAN -> "SCAN"
            }
    }

    private var selectedDeliveryOptionField: DeliveryOption? = null
    override val isCacheable: Boolean
        get() = product.isCacheable
    /**
     * Cart-only state, not derived from the product and not part of equality.
     */
    override var quantityInCart = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means a subclass instance never equals a plain CartItem with the
        // same productId.
        if (other == null || javaClass != other.javaClass) return false
        val cartItem = other as CartItem
        // productId reads through product, so comparing or hashing an item whose product has not
        // loaded throws.
        return productId == cartItem.productId
    }

    override fun hashCode(): Int {
        return Objects.hash(productId)
    }

    override val relatedProducts: List<UIProduct>
        get() = product.relatedProducts
    override val addToCartAction: AddToCartActionType
        get() = product.addToCartAction
    override val basePrice: Double?
        get() = product.basePrice
    override val price: Double?
        get() = product.price
    override val ageRestricted: Boolean
        get() = product.ageRestricted
    override val offer: Boolean
        get() = product.offer
    override val maxQuantity: Int
        get() = product.maxQuantity
    override val theftProtectionDevice: TheftProtectionDevice
        get() = product.theftProtectionDevice
    override val badges: Array<String>?
        get() = product.badges
    override val canManuallyIncreaseQuantity: Boolean
        get() = product.canManuallyIncreaseQuantity
    override val description: String
        get() = product.description
    override val productId: String
        get() = product.productId
    override val productName: String
        get() = product.productName
    override val pricePerUnit: String
        get() = product.pricePerUnit
    override val unit: String?
        get() = product.unit
    override val mainImage: ImageUris?
        get() = product.mainImage
    override val priceDescription: String?
        get() = product.priceDescription
    override val resolutionState: ResolutionState
        get() = productLiveData.value?.value?.resolutionState ?: ResolutionState.LOADING
    override val imageHash: String?
        get() = ProductImageHashProvider.computeImageHash(this)
    override val selectableDeliveryOptions: List<DeliveryOption>
        get() = product.selectableDeliveryOptions
    override val selectedDeliveryOption: DeliveryOption?
        get() = selectedDeliveryOptionField ?: DeliveryOption.TAKEAWAY

    fun setSelectedDeliveryOption(selectedDeliveryOption: DeliveryOption?) {
        selectedDeliveryOptionField = selectedDeliveryOption
    }

    override var scannedCode: ScannedCode?
        get() = itemScannedCode ?: product.getScannedCode()
        set(scannedCode) {
            itemScannedCode = scannedCode
            product.setScannedCode(scannedCode)
        }
    override val availableDeliveryOptions: List<DeliveryOption>?
        get() = product.availableDeliveryOptions
    override val productNumber: String
        get() = product.productNumber

    // Throws if the product has not been loaded yet.
    val product: ProductDetail
        get() = productLiveData.value!!.value!!
}
