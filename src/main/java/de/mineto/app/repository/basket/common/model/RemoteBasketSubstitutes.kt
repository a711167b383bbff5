/*
 * Wraps the list of substitute line items for a basket.
 */
package de.mineto.app.repository.basket.common.model

data class RemoteBasketSubstitutes(
    val lineItems: List<RemoteSubstituteLineItem>
)
