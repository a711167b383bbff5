/*
 * Response wrapper whose substitutes may be absent, so readers must handle null.
 */
package de.mineto.app.repository.basket.common.model

data class RemoteBasketSubstitutesResponseBody(
    val basketSubstitutes: RemoteBasketSubstitutes?
)
