/*
 * Looks up a manually entered code and publishes the outcome as a Resource holding either matching
 * products (left) or a voucher (right). loadProductsWithManualEan sets the state to loading and
 * then collects the product lookup flow in viewModelScope. A successful lookup must pass a
 * cart-limit check and, for a single match, a quantity check before the list is published. A
 * promotion error instead starts a voucher load for the detected site, and that load's callback
 * publishes the voucher or an error.
 */
package com.mineto.digital.msco.core.scanning

import com.mineto.digital.msco.core.R

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mineto.digital.msco.core.AppResources
import com.mineto.digital.msco.core.cart.CartRepository
import com.mineto.digital.msco.core.cart.CartRepositoryProvider
import com.mineto.digital.msco.core.product.ProductRepository
import com.mineto.digital.msco.core.product.ProductRepositoryProvider
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.core.voucher.VoucherRepository
import com.mineto.digital.msco.core.voucher.VoucherRepositoryProvider
import com.mineto.digital.msco.core.voucher.VoucherSource
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.util.util.Either

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel to provide data that survives configuration changes:
 *
 * - The result of a manual EAN input.
 */
class ManualEanInputViewModel : ViewModel() {

    /**
     * The result of a manually entered EAN is either a list of [ProductDetail]s
     * or a [Voucher], if the code is a promotion code.
     */
    private val _manualEanInputResult = MutableStateFlow<Resource<Either<List<ProductDetail>, Voucher>>>(Resource.undetermined())
    /**
     * Read-only view of the state; it stays undetermined until the first load starts.
     */
    val manualEanInputResult: StateFlow<Resource<Either<List<ProductDetail>, Voucher>>>
        get() = _manualEanInputResult

    /**
     * Repositories are fetched from their providers on first use, not when the ViewModel is built.
     */
    private val cartRepository: CartRepository by lazy {
        CartRepositoryProvider.repository
    }

    private val productRepository: ProductRepository by lazy {
        ProductRepositoryProvider.repository
    }

    private val voucherRepository: VoucherRepository by lazy {
        VoucherRepositoryProvider.repository
    }

    fun loadProductsWithManualEan(scannedCode: ScannedCode) {
        // Loading is set before the coroutine starts, so observers see it at once and the previous
        // result is dropped.
        _manualEanInputResult.value = Resource.loading(null)
        viewModelScope.launch {
            // Every SUCCESS or ERROR emission overwrites the state; other statuses fall into the
            // empty branch and are ignored.
            productRepository.getProductByEan(scannedCode).collect { resource ->
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {

                        // A null value becomes an empty list, which is published as an empty left
                        // result when the checks pass.
                        val productDetails = resource.value ?: emptyList()
                        productDetails.forEach { it.scannedCode = scannedCode }

                        // The cart limit is checked even after a match is found, so a found
                        // product is still reported as an error; return@collect skips only this
                        // emission.
                        if (cartRepository.isCartLimitReached()) {
                            _manualEanInputResult.value = Resource.error(
                                    ResourceError(
                                            ResourceError.Type.UNKNOWN,
                                            R.string.sc_cart_limit_max_reached,
                                            null
                                    ),
                                    null
                            )
                            return@collect
                        }

                        // The quantity check runs only for exactly one match; several matches are
                        // published unchecked.
                        if (productDetails.size == 1) {
                            val productDetail = productDetails.first()

                            // The comparison is strict: with maxQuantity 3, a quantityInCart of 4
                            // gives an error, while 3 passes.
                            if(productDetail.quantityInCart > productDetail.maxQuantity) {
                                // maxQuantity is used both to pick the plural form and as the
                                // format argument.
                                val msg = ContextProvider.context.resources.getQuantityString(
                                        AppResources.plurals.sc_scan_error_maximum_quantity_exceeded,
                                        productDetail.maxQuantity,
                                        productDetail.maxQuantity
                                )
                                _manualEanInputResult.value = Resource.error(ResourceError.withMessage(msg), null)
                                return@collect
                            }
                        }
                        _manualEanInputResult.value = Resource.success(Either.left(productDetails))
                    }
                    ResourceStatus.ERROR -> {
                        val error = resource.error
                        if (error?.type == ResourceError.Type.SCAN_RESPONSE_ERROR_IS_PROMOTION) {
                            // With no detected site id, nothing is published and the state stays
                            // loading.
                            val siteId = SiteRepositoryProvider.repository.detectedSiteId ?: return@collect
                            voucherRepository.loadVoucher(scannedCode.value, siteId, VoucherSource.MANUAL_ENTRY, object : VoucherRepository.VoucherCallback {

                                override fun onVoucherLoad(voucherResource: Resource<Voucher>) {
                                    when (voucherResource.status) {
                                        ResourceStatus.SUCCESS -> {
                                            val voucher = voucherResource.value
                                            if (voucher != null) {
                                                _manualEanInputResult.value = Resource.success(Either.right(voucher))
                                            } else {
                                                // A successful load with no voucher is reported as a
                                                // server error.
                                                _manualEanInputResult.value = Resource.error(ResourceError.getError(ResourceError.Type.SERVER), null)
                                            }
                                        }
                                        ResourceStatus.ERROR -> {
                                            // An error status with a null error leaves the state
                                            // unchanged; any other status is ignored.
                                            voucherResource.error?.let { _manualEanInputResult.value = Resource.error(it, null) }
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            })
                        } else {
                            // A null error here also leaves the state at loading.
                            error?.let {
                                _manualEanInputResult.value = Resource.error(it, null)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
