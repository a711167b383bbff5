package com.mineto.digital.msco.core.payment.card

/**
 * The card details the credit card form collects; each field keeps its last valid input.
 */
data class CreditCardInfo(
    var holder: String = "",
    var number: String = "",
    var expMonth: String = "",
    var expYear: String = "",
    var cvv: String = ""
)
