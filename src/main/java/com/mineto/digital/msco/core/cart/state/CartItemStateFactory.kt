/*
 * Picks the view that shows a cart item's current evaluation state. The single entry point
 * switches on the item's evaluation state. Errors and items still needing evaluation get the error
 * view, loading gets the loading view, and manual evaluation gets its own view. Evaluated items
 * get a price view, and which kind depends on whether a deposit is present. Each call builds a new
 * view for the given context, and nothing is cached between calls.
 */
package com.mineto.digital.msco.core.cart.state

import android.content.Context
import android.view.View
import com.mineto.digital.msco.core.cart.evaluation.CartItemError
import com.mineto.digital.msco.core.cart.evaluation.CartItemEvaluated
import com.mineto.digital.msco.core.cart.evaluation.CartItemEvaluationLoading
import com.mineto.digital.msco.core.cart.evaluation.CartItemEvaluationState
import com.mineto.digital.msco.core.cart.evaluation.CartItemNeedsEvaluation
import com.mineto.digital.msco.core.cart.evaluation.CartItemNeedsManualEvaluation
import com.mineto.digital.msco.core.cart.evaluation.EvaluatedCartItem
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.core.AppResources

/**
 * Responsible for setting up the proper item state view based on the passed state code.
 *
 */
class CartItemStateFactory {

    companion object {

        /**
         * Selects the proper state view based on provided [CartItemEvaluationState] code.
         */
        @JvmStatic
        fun getCartItemStateView(context: Context, item: EvaluatedCartItem): View =
            when (val state = item.evaluationState) {
                is CartItemError -> CartItemErrorStateView(context).apply {
                    // Every evaluation error is shown with the same unknown-product message,
                    // whatever the error carries.
                    setMessage(AppResources.string.sc_cart_unknown_product)
                }
                is CartItemEvaluationLoading -> getLoadingView(context)
                is CartItemNeedsManualEvaluation -> CartItemManualEvaluationStateView(context)
                is CartItemNeedsEvaluation -> CartItemErrorStateView(context).apply {
                    // Items that need evaluation get the unknown-product message only when their
                    // resolution state is ERROR; otherwise setMessage is never called and the
                    // error view keeps its layout's own text.
                    if (item.cartItem.resolutionState == ResolutionState.ERROR) {
                        setMessage(AppResources.string.sc_cart_unknown_product)
                    }
                }
                is CartItemEvaluated -> state.let {
                    // A non-null deposit selects the supplemental-costs view, which shows the
                    // deposit and totals but not the quantity or unit price.
                    if (it.evaluation.deposit != null) {
                        CartItemSupplementalCostsStateView(context).apply {
                            setupView(
                                it.evaluation.deposit,
                                it.evaluation.discountedTotal,
                                it.evaluation.baseTotal
                            )
                        }
                    } else {
                        // Without a deposit, the quantity and discounted unit price are shown; for
                        // example, a quantity of 3 renders as "3x " followed by the formatted
                        // discounted price.
                        CartItemPriceStateView(context).apply {
                            setupView(
                                item.cartItem.quantityInCart,
                                it.evaluation.discountedPrice,
                                it.evaluation.discountedTotal,
                                it.evaluation.baseTotal
                            )
                        }
                    }
                }
            }

        /**
         * The loading branch above also calls this, so both paths produce the same loading view
         * type.
         */
        @JvmStatic
        fun getLoadingView(context: Context): View = CartItemLoadingStateView(context)
    }
}
