/*
 * Closed set of cart flow outcomes; only SuccessResult carries data: a transaction id and an
 * order-downloaded flag.
 */
package com.lorrilix.core.cart

sealed class CartResult {
	data class SuccessResult(val transactionId: String, val orderDownloaded: Boolean) : CartResult()
	object ScanOpenResult : CartResult()
	object CartActivityCannotHandleExitDetectedSiteEvent : CartResult()
	object UnknownResult : CartResult()
}
