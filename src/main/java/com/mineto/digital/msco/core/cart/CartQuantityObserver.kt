/*
 * Keeps quantity layouts in step with the shared cart repository, pairing each layout with a
 * product id. A layout registered through observeQuantity gets the current cart limit and its
 * product's quantity at once. While the listeners are attached, add and remove events push the new
 * quantity, animated, to layouts whose product id matches, and limit changes reach every layout.
 * The listeners are attached only in onResume and detached in onPause. onResume also re-reads each
 * product's quantity without animation, so changes made while paused are caught up.
 */
package com.mineto.digital.msco.core.cart

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.mineto.digital.msco.core.views.quantity.CartQuantityLayout

class CartQuantityObserver : DefaultLifecycleObserver {

    /**
     * Product id and layout pairs; one product can have several layouts, and the same layout can
     * be added more than once, since add does not check for duplicates.
     */
    private val observedLayouts = mutableListOf<Pair<String, CartQuantityLayout>>()

    private val cartRepositoryListener = object : CartRepository.CartRepositoryListener {
        // Only layouts whose paired id equals the item's productId are updated; with no match
        // nothing happens.
        override fun onItemAddedToCart(cartItem: CartItem, newQuantity: Int) {
            observedLayouts
                    .filter { it.first == cartItem.productId }
                    .map { it.second }
                    .forEach { it.setQuantity(newQuantity, animated = true) }
        }

        override fun onItemRemovedFromCart(cartItem: CartItem, remainingQuantity: Int) {
            observedLayouts
                    .filter { it.first == cartItem.productId }
                    .map { it.second }
                    .forEach { it.setQuantity(remainingQuantity, animated = true) }
        }
    }

    /**
     * The limit is not tied to a product, so every observed layout receives it.
     */
    private val cartLimitListener = CartRepository.CartLimitListener { limit ->
        observedLayouts
            .map { it.second }
            .forEach { it.cartLimit = limit }
    }

    fun observeQuantity(productId: String, layout: CartQuantityLayout) {
        observedLayouts.add(Pair(productId, layout))
        // The limit and the current quantity are applied now. Both are resynced on every onResume.
        layout.cartLimit = CartRepositoryProvider.repository.cartLimit
        layout.setQuantity(CartRepositoryProvider.repository.getQuantityForProductId(productId),
                animated = false)
    }

    override fun onPause(owner: LifecycleOwner) {
        CartRepositoryProvider.repository.removeListener(cartRepositoryListener)
        CartRepositoryProvider.repository.removeCartLimitListener(cartLimitListener)
    }

    override fun onResume(owner: LifecycleOwner) {
        CartRepositoryProvider.repository.addListener(cartRepositoryListener)
        CartRepositoryProvider.repository.addCartLimitListener(cartLimitListener)

        observedLayouts.forEach {
            it.second.setQuantity(CartRepositoryProvider.repository.getQuantityForProductId(it.first),
                    animated = false)
        }
    }

    /**
     * Removes the element containing the layout observer from the observedLayouts list
     *
     * @param layout Object that does not want to be actively updated anymore
     */
    fun stopObservingQuantity(layout: CartQuantityLayout) {
        // Drops every pair holding this layout, whatever its product id.
        observedLayouts.removeAll { it.second == layout }
    }
}
