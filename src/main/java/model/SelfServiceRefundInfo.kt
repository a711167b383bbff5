/*
 * Pairs a refund state with a path string as one value.
 */
package model

data class SelfServiceRefundInfo(
    val state: RefundState,
    val path: String,
)
