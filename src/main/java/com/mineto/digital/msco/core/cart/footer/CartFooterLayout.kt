/*
 * Contract for a cart footer view with a pay button, driven by one of three states: loading,
 * error, or ready for payment with its cart evaluation.
 */
package com.mineto.digital.msco.core.cart.footer

import android.view.View

import com.mineto.digital.msco.core.cart.evaluation.CartEvaluation

interface CartFooterLayout {

    val view: View

    val payButton: PayButton

    fun setState(state: State)

    fun setListener(cartFooterListener: CartFooterListener)

    /**
     * ReadyForPayment is the only state carrying data: the evaluation whose totals and promotions
     * the footer shows.
     */
    sealed class State {
        object Loading : State()
        object Error : State()
        data class ReadyForPayment(val cartEvaluation: CartEvaluation) : State()
    }
}
