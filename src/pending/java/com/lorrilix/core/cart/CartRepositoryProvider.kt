/*
 * Global, reassignable holder of the single CartRepository that cart code reads through.
 */
package com.lorrilix.core.cart

object CartRepositoryProvider {
	@JvmStatic
	var repository = CartRepository()
}
