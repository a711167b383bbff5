/*
 * Contract for the cart screen's footer: it exposes its view and pay button, accepts a listener,
 * and is driven by one of three states.
 */
package com.lorrilix.core.cart.footer

import android.view.View
import com.lorrilix.core.cart.evaluation.CartEvaluation

interface CartFooterLayout {

    val view: View
    val payButton: PayButton

    sealed class State {
        object Loading : State()
        object Error : State()
        /**
         * Only this state carries data; the evaluation supplies the totals and promotions the
         * footer shows.
         */
        data class ReadyForPayment(
            val cartEvaluation: CartEvaluation
        ) : State()
    }

    fun setListener(cartFooterListener: CartFooterListener)
    fun setState(state: State)
}
