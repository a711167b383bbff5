/*
 * Backs a product detail screen by loading one product through the shared product repository and
 * exposing it as LiveData. Each non-null load result is cached in mutableProduct, and the
 * increase, decrease and remove handlers act on that cached product's id through the cart
 * repository. Weight lookups run separately: getWeightedProduct sends a request for the detected
 * site and publishes the repository's answer on weightProduct. The click handlers must only run
 * after product has emitted a non-null value.
 */
package com.lorrilix.core.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.lorrilix.core.cart.CartItem
import com.lorrilix.core.cart.CartRepositoryProvider
import com.lorrilix.core.networking.product.ProductRestResponse
import com.lorrilix.core.networking.product.WeightProductRequest
import com.lorrilix.core.site.SiteRepositoryProvider
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.scanner.ScannedCode

class ProductViewModel(
    productId: String,
    private val source: CartItem.Source,
    private val scannedCode: ScannedCode?
) : ViewModel() {

    /**
     * Reading this before the first non-null load throws UninitializedPropertyAccessException,
     * which is why the click handlers depend on a loaded product.
     */
    private lateinit var mutableProduct: UIProductWithQuantity
    private val mutableWeightProduct =
        MutableLiveData<Resource<ProductRestResponse>>()

    val weightProduct:
            LiveData<Resource<ProductRestResponse>> get() = mutableWeightProduct

    val product: LiveData<UIProductWithQuantity> =
        Transformations.map(ProductRepositoryProvider.repository.loadProductById(productId, scannedCode)) {
            // A null value still passes through as a null emission, but it never overwrites the
            // last product that was cached.
            if (it.value != null) {
                mutableProduct = it.value!!
            }
            return@map it.value
        }

    /**
     * Uses the source and scannedCode passed in here, not the ones given to the constructor.
     */
    fun addWeightProductToCart(productId: String, source: CartItem.Source, scannedCode: ScannedCode?) {
        CartRepositoryProvider.repository.addOrIncrementQuantity(
            productId,
            source,
            scannedCode,
            false
        )
    }

    fun getWeightedProduct(productId: String, weightInGrams: Int) {
        // When no site has been detected, no request is sent and weightProduct keeps its previous
        // value.
        SiteRepositoryProvider.repository.detectedSiteId?.let { currentSiteId ->
            ProductRepositoryProvider.repository.loadWeightProduct(
                WeightProductRequest(
                    productId,
                    weightInGrams, currentSiteId
                ),
                object : ProductRepository.WeightProductCallback {
                    override fun onCompletion(resource: Resource<ProductRestResponse>) {
                        // MutableLiveData.value may only be set on the main thread, so this relies
                        // on onCompletion being called there.
                        mutableWeightProduct.value = resource
                    }
                })
        }
    }

    fun onDecreaseClick() {
        CartRepositoryProvider.repository.removeOrDecrementQuantity(mutableProduct.productId)
    }

    fun onIncreaseClick() {
        CartRepositoryProvider.repository.addOrIncrementQuantity(
            mutableProduct.productId,
            source,
            scannedCode,
            false
        )
    }

    fun onRemoveClick() {
        CartRepositoryProvider.repository.remove(
            mutableProduct.productId
        )
    }
}
