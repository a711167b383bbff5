/*
 * Keeps registered CartQuantityLayout views in step with the shared CartRepository while the
 * Lifecycle it is added to is resumed. observeQuantity pairs a layout with a product id. On resume
 * both repository listeners are attached and every layout is refreshed from
 * getQuantityForProductId with setQuantity's second argument false, while later cart events pass
 * true. On pause the listeners are detached, so changes made in between show up only at the next
 * resume.
 */
package com.lorrilix.core.cart

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.core.views.quantity.CartQuantityLayout

class CartQuantityObserver : LifecycleObserver {
	/**
	 * Duplicates are kept, so one layout may be paired with several ids or with the same id twice.
	 */
	private val observedLayouts = mutableListOf<Pair<String, CartQuantityLayout>>()

	private val cartRepositoryListener = object : CartRepository.CartRepositoryListener {
		override fun onItemAddedToCart(product: UIProduct?, newQuantity: Int) {
			// A null product gives a null id, which matches no entry.
			observedLayouts.filter { it.first == product?.productId }.map { it.second }.forEach { cartQuantityLayout ->
				cartQuantityLayout.setQuantity(newQuantity, true)
			}
		}

		override fun onItemRemovedFromCart(product: UIProduct?, remainingQuantity: Int) {
			observedLayouts.filter { it.first == product?.productId }.map { it.second }.forEach { cartQuantityLayout ->
				cartQuantityLayout.setQuantity(remainingQuantity, true)
			}
		}
	}

	private val cartLimitListener = object : CartRepository.CartLimitListener {
		override fun onCartLimitChange(limit: CartLimit) {
			// Limit changes reach every registered layout, whatever its product.
			observedLayouts.map { it.second }.forEach { it.setCartLimit(limit) }
		}
	}


	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	private fun pause() {
		CartRepositoryProvider.repository.removeListener(cartRepositoryListener)
		CartRepositoryProvider.repository.removeCartLimitListener(cartLimitListener)
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	private fun resume() {
		CartRepositoryProvider.repository.addListener(cartRepositoryListener)
		CartRepositoryProvider.repository.addCartLimitListener(cartLimitListener)
		observedLayouts.forEach {
			it.second.setQuantity(CartRepositoryProvider.repository.getQuantityForProductId(it.first), false)
		}
	}

	fun observeQuantity(productId: String, layout: CartQuantityLayout) {
		observedLayouts.add(Pair(productId, layout))
		// Only the limit is applied here; the quantity appears at the next resume or a matching
		// cart event.
		layout.setCartLimit(CartRepositoryProvider.repository.getCartLimit())
	}

	fun stopObservingQuantity(layout: CartQuantityLayout) {
		observedLayouts.removeAll { it.second == layout }
	}
}
