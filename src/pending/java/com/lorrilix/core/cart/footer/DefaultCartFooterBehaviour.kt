/*
 * Drives the footer's total-price and discount-summary views from a footer state. Loading and
 * Error both hide those views; ReadyForPayment shows the discounted total and, when savings are
 * not zero, a discount summary that can open the promotions screen through the listener. The pay
 * button is used here only as the context for that intent.
 */
package com.lorrilix.core.cart.footer

import android.view.View
import com.lorrilix.core.IntentProvider
import com.lorrilix.core.cart.evaluation.CartEvaluation
import com.lorrilix.core.support.FuzzyComparator
import com.lorrilix.core.support.ui.helper.CurrencyFormatter

class DefaultCartFooterBehaviour(
    private val payButton: PayButton,
    private val totalPriceView: TotalPriceView,
    private val discountSummaryView: DiscountSummaryView
) {

    var listener: CartFooterListener? = null

    /**
     * Leaves the pay button untouched; only the total and savings views are hidden.
     */
    private fun hideSuccessViews() {
        listOf(
            discountSummaryView,
            totalPriceView,
        ).forEach {
            it.visibility = View.GONE
        }
    }

    private fun showLoading() {
        hideSuccessViews()
    }

    private fun showReadyForPaymentState(cartEvaluation: CartEvaluation) {
        totalPriceView.visibility = View.VISIBLE
        val formattedTotal = CurrencyFormatter.format(cartEvaluation.discountedTotal)
        totalPriceView.setFormattedTotal(formattedTotal)

        // Example: a total of 12.00 before discounts and 9.50 after gives savings of 2.50.
        val savings = cartEvaluation.totalBeforeDiscounts - cartEvaluation.discountedTotal

        // Captures this evaluation, so a click opens the promotions that were current when this
        // state was set; with no listener, a click does nothing.
        fun discountViewClickHandler() {
            listener?.cartFooterRequestsActivityPresentation(
                IntentProvider.cartPromotionsIntentFactory.createIntent(
                    payButton.context,
                    cartEvaluation.promotions
                )
            )
        }

        when {
            // FuzzyComparator decides zero, so a tiny leftover difference from floating-point
            // arithmetic still hides the summary.
            FuzzyComparator.isZero(savings) -> {
                discountSummaryView.visibility = View.GONE
            }
            else -> {
                discountSummaryView.visibility = View.VISIBLE
            }
        }

        // The handler is passed only when promotions exist; otherwise null makes the summary
        // non-clickable.
        discountSummaryView.setSavings(
            savings,
            ::discountViewClickHandler.takeIf { cartEvaluation.promotions.isNotEmpty() }
        )
    }

    fun setState(state: CartFooterLayout.State) {
        when (state) {
            CartFooterLayout.State.Loading -> showLoading()
            // Identical to Loading, since showLoading only hides these views.
            CartFooterLayout.State.Error -> hideSuccessViews()
            is CartFooterLayout.State.ReadyForPayment -> showReadyForPaymentState(state.cartEvaluation)
        }
    }

}
