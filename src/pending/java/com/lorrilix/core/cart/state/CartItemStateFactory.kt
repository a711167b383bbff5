/*
 * Builds the view for one cart item from its evaluation state. getCartItemStateView switches on
 * evaluationState: errors and items still needing evaluation get the error view, loading gets the
 * loading view, and evaluated items get either the ingredients view or the regular price view.
 * Ingredient clicks are passed back to the supplied CartListener.
 */
package com.lorrilix.core.cart.state

import android.content.Context
import android.view.View
import com.lorrilix.core.cart.CartListener
import com.lorrilix.core.cart.evaluation.CartItemError
import com.lorrilix.core.cart.evaluation.CartItemEvaluated
import com.lorrilix.core.cart.evaluation.CartItemEvaluationLoading
import com.lorrilix.core.cart.evaluation.CartItemNeedsEvaluation
import com.lorrilix.core.cart.evaluation.EvaluatedCartItem
import com.lorrilix.core.ui_datamodel.ResolutionState
import resources.StringResources
import kotlin.jvm.JvmStatic

class CartItemStateFactory {
    companion object {
        @JvmStatic
        fun getLoadingView(context: Context): View {
            return CartItemLoadingStateView(context)
        }

        @JvmStatic
        fun getCartItemStateView(
            context: Context,
            item: EvaluatedCartItem,
            cartListener: CartListener
        ): View {
            // The when is an expression with no else branch, so it must cover every
            // evaluationState subtype, and a new subtype will not compile until it is handled
            // here.
            return when (val cartItemState = item.evaluationState) {
                is CartItemError -> {
                    CartItemErrorStateView(context).apply {
                        setMessage(StringResources.cartItemErrorMessage)
                    }
                }
                is CartItemEvaluationLoading -> getLoadingView(context)
                is CartItemNeedsEvaluation -> {
                    CartItemErrorStateView(context).apply {
                        // Only an item whose resolutionState is ERROR gets the error message;
                        // otherwise the message text stays as the layout defines it.
                        if (item.item.resolutionState == ResolutionState.ERROR) {
                            setMessage(StringResources.cartItemErrorMessage)
                        }
                    }
                }
                is CartItemEvaluated -> {
                    val hasIngredients = cartItemState.evaluation.hasIngredients
                    val ingredients = cartItemState.evaluation.ingredients
                    // Both the flag and a non-empty list are needed; if either is missing, the
                    // item falls back to the regular price view.
                    if (hasIngredients && !ingredients.isNullOrEmpty()) {
                        CartItemIngredientsStateView(context).apply {
                            setupView(
                                count = ingredients.size,
                                onClick = View.OnClickListener {
                                    cartListener.onIngredientsClick(
                                        ingredients.toList()
                                    )
                                }
                            )
                        }
                    } else {
                        CartItemRegularStateView(context).apply {
                            // quantityInCart comes from the cart item itself, while the unit price
                            // and the totals come from its evaluation.
                            setupView(
                                supplementalCosts = cartItemState.evaluation.supplementalCosts,
                                quantity = item.item.quantityInCart,
                                discountedPrice = cartItemState.evaluation.discountedPrice,
                                discountedValue = cartItemState.evaluation.discountedTotal,
                                value = cartItemState.evaluation.baseTotal
                            )
                        }
                    }
                }
            }
        }
    }
}
