/*
 * Exposes cart state to the UI by mapping the cart repository's evaluation into a payable total,
 * and into an evaluation that is forced to LOADING while the site repository still waits for site
 * detection. Item changes, site detection and re-evaluation requests are passed straight on to the
 * two repositories, which are taken from their providers when the view model is built.
 */
package com.mineto.digital.msco.core.cart

import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.mineto.digital.msco.core.cart.evaluation.CartEvaluation
import com.mineto.digital.msco.core.cart.evaluation.CartNeedsEvaluation
import com.mineto.digital.msco.core.site.SiteDetectionState
import com.mineto.digital.msco.core.site.SiteRepository
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.site.location.DeviceLocationPermissionsRequester
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceStatus

open class CartViewModel : ViewModel() {

    private val siteRepository: SiteRepository = SiteRepositoryProvider.repository
    private val cartRepository: CartRepository = CartRepositoryProvider.repository

    /**
     * Null while the evaluation is not SUCCESS, and 0.0 for a successful result with no value, so
     * observers can tell "no total yet" apart from a zero total.
     */
    internal val totalAmountToPay: LiveData<Double?> = cartRepository.cartEvaluation.map { res ->
        if (res.status == ResourceStatus.SUCCESS) {
            res.value?.discountedTotal ?: 0.0
        } else {
            null
        }
    }

    /**
     * Re-emits whenever either the evaluation or the detection state changes, so cartEvaluation
     * reacts to both sources.
     */
    private val cartEvaluationTrigger =
        PairTriggerLiveData(cartRepository.cartEvaluation, siteRepository.siteDetectionState)

    val cartEvaluation: LiveData<Resource<CartEvaluation>> = cartEvaluationTrigger.map {
        // While detection is pending, the latest evaluation is copied with LOADING status and its
        // value's state is set to CartNeedsEvaluation; otherwise the evaluation passes through
        // unchanged.
        if (it.second is SiteDetectionState.WaitingForSiteDetection) {
            it.first.copy(status = ResourceStatus.LOADING)
                .also { resCartEvaluation -> resCartEvaluation.value?.state = CartNeedsEvaluation }
        } else {
            it.first
        }
    }

    // Emits a pair of the latest values of both sources whenever either of them changes
    private class PairTriggerLiveData<X, Y>(
        firstVal: LiveData<X>,
        secondVal: LiveData<Y>,
    ) :
        MediatorLiveData<Pair<X, Y>>() {
        init {
            // Each source pairs its new value with the other source's current value, which is null
            // until that source has emitted.
            addSource(firstVal) { value -> setValue(Pair.create(value, secondVal.value)) }
            addSource(secondVal) { value -> setValue(Pair.create(firstVal.value, value)) }
        }
    }

    @JvmName("doSiteDetection")
    fun doSiteDetection(activityProvider: SiteRepository.ActivityProvider?) {
        // Returns without starting detection when the provider or its activity is null.
        siteRepository.doSiteDetection(DeviceLocationPermissionsRequester(activityProvider?.activity ?: return))
    }

    fun increaseQuantityInCart(cartItem: CartItem, isAutoScan: Boolean) {
        cartRepository.addOrIncrementQuantity(
            cartItem.productId,
            cartItem.source,
            cartItem.scannedCode,
            isAutoScan,
        )
    }

    /**
     * Only productId is passed on, so cart items sharing a productId are treated as the same line
     * here.
     */
    fun decreaseQuantityInCart(cartItem: CartItem) {
        cartRepository.removeOrDecrementQuantity(cartItem.productId)
    }

    fun removeFromCart(cartItem: CartItem) {
        cartRepository.remove(cartItem.productId)
    }

    @JvmName("evaluateCart")
    fun evaluateCart() {
        cartRepository.evaluateCart()
    }
}
