/*
 * Drives the cart footer's total-price and discount-summary views from a CartFooterLayout.State.
 * Loading and Error both just hide those two views. ReadyForPayment shows the formatted discounted
 * total and passes the savings to the discount view, along with a click handler when the
 * evaluation has promotions. The pay button is used only for its context when building the
 * promotions intent.
 */
package com.mineto.digital.msco.core.cart.footer

import android.view.View

import com.mineto.digital.msco.core.IntentProvider
import com.mineto.digital.msco.core.cart.evaluation.CartEvaluation
import com.mineto.digital.msco.core.support.FuzzyComparator
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter

class DefaultCartFooterBehaviour(
    private val payButton: PayButton,
    private val totalPriceView: TotalPriceView,
    private val discountSummaryView: DiscountSummaryView
) {
    /**
     * Read when the promotions handler runs, not when it is built, so a listener set after
     * setState is still used; a null listener makes the click do nothing.
     */
    var listener: CartFooterListener? = null

    private fun hideSuccessViews() {
        listOf(discountSummaryView, totalPriceView).forEach {
            it.visibility = View.GONE
        }
    }

    private fun showLoading() {
        hideSuccessViews()
    }

    /**
     * Savings = totalBeforeDiscounts − discountedTotal; for example 12.50 − 10.00 = 2.50 shows the
     * discount view, while a fuzzy-zero difference hides it.
     */
    private fun showReadyForPaymentState(cartEvaluation: CartEvaluation) {
        totalPriceView.visibility = View.VISIBLE

        val formattedTotal = PriceFormatter.format(cartEvaluation.discountedTotal)
        totalPriceView.setFormattedTotal(formattedTotal)

        val savings =
            cartEvaluation.totalBeforeDiscounts - cartEvaluation.discountedTotal
        if (FuzzyComparator.isZero(savings)) {
            discountSummaryView.visibility = View.GONE
        } else {
            discountSummaryView.visibility = View.VISIBLE
        }
        // Without promotions, the handler is null, so the discount view gets no click action.
        val handler: (() -> Unit)? = if (cartEvaluation.promotions.isNotEmpty()) {
            {
                listener?.cartFooterRequestsActivityPresentation(
                    IntentProvider.cartPromotionsIntentFactory.createIntent(
                        payButton.context, cartEvaluation.promotions
                    )
                )
            }
        } else {
            null
        }
        discountSummaryView.setSavings(savings, handler)

    }

    fun setState(state: CartFooterLayout.State) {
        when (state) {
            CartFooterLayout.State.Loading -> {
                showLoading()
            }

            CartFooterLayout.State.Error -> {
                hideSuccessViews()
            }

            is CartFooterLayout.State.ReadyForPayment -> {
                showReadyForPaymentState(state.cartEvaluation)
            }
        }
    }
}
