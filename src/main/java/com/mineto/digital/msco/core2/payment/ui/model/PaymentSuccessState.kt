/*
 * Success variant of PaymentScreenState with a nullable exit gate code and feedback flags;
 * selectedRating defaults to null, so callers may omit it.
 */
package com.mineto.digital.msco.core2.payment.ui.model

data class PaymentSuccessState(
    val exitGateCode: String?,
    val showFeedbackDialog: Boolean,
    val userRatingWasSent: Boolean,
    val selectedRating: Int? = null,
    val enableFreeTextFeedbackForm: Boolean,
) : PaymentScreenState()
