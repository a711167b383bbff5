/*
 * Finds the cart voucher that a newly scanned voucher would replace, judging both only by
 * substring matches of subtitles against three fixed patterns.
 */
package com.mineto.digital.msco.core2.cart.repository

object VoucherEvaluator {

	/**
	 * Checks run in order and the first hit returns the first matching cart voucher; null means
	 * nothing is replaced.
	 */
	fun isReplacingAnotherVoucher(scannedVoucherSubtitle: String, vouchersInCart: List<CartVoucher>): CartVoucher? {

		// This pattern replaces its own kind, unlike the two cards below: scanning a second
		// employee card returns null.
		if (vouchersInCart.any { isPayback(it) }) {
			if (scannedVoucherSubtitle.contains(paybackPattern)) {
				return vouchersInCart.find { isPayback(it) }
			}
		}

		// An employee card and a customer card replace each other
		if (vouchersInCart.any { isEmployeeCard(it) }) {
			if (scannedVoucherSubtitle.contains(toomCustomerCardPattern)) {
				return vouchersInCart.find { isEmployeeCard(it) }
			}
		}

		if (vouchersInCart.any { isToomCustomerCard(it) }) {
			if (scannedVoucherSubtitle.contains(employeeCardPattern)) {
				return vouchersInCart.find { isToomCustomerCard(it) }
			}
		}

		return null
	}

	private fun isPayback(voucher: CartVoucher): Boolean {
		return voucher.subtitle.contains(paybackPattern)
	}

	private fun isToomCustomerCard(voucher: CartVoucher): Boolean {
		return voucher.subtitle.contains(toomCustomerCardPattern)
	}

	private fun isEmployeeCard(voucher: CartVoucher): Boolean {
		return voucher.subtitle.contains(employeeCardPattern)
	}

	private const val paybackPattern = "PAYBACK ("
	private const val toomCustomerCardPattern = "toom Kundenvorteil"
	private const val employeeCardPattern = "Mitarbeitervorteil"
}
