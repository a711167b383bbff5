/*
 * Shows an evaluated cart item's prices. After the constructor inflates the layout, setupView
 * picks one of two displays: with no supplemental costs it shows a quantity-times-unit-price line,
 * and otherwise it hides that line and shows a text for the first supplemental cost. Both paths
 * set the total price from the discounted and base totals.
 */
package com.lorrilix.core.cart.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrilix.core.networking.SupplementType
import com.lorrilix.core.networking.cart.SupplementalCost
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import resources.IdRes
import resources.LayoutRes
import resources.PluralsRes
import resources.StringResources
import kotlin.jvm.JvmOverloads

class CartItemRegularStateView : ConstraintLayout {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Attaching to this view makes the layout's text views its descendants, so the
        // findViewById calls in setupView can find them.
        LayoutInflater.from(context).inflate(LayoutRes.cartItemRegularState, this, true)
    }

    /**
     * discountedValue and value are totals passed together to formatPricesAndStyle, while
     * discountedPrice is a per-unit price used only in the quantity line.
     */
    fun setupView(
        supplementalCosts: List<SupplementalCost>?,
        quantity: Int,
        discountedPrice: Double,
        discountedValue: Double,
        value: Double
    ) {
        // A null list is handled like an empty one. Each branch sets the visibility of both
        // optional text views, so a repeated call on the same view switches between the two
        // displays correctly.
        if (supplementalCosts.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(IdRes.lcirsSupplementalCostsTxt).visibility = GONE

            // For quantity 3 and discountedPrice 2.5 this reads "3x " followed by the formatted
            // 2.5.
            findViewById<AppCompatTextView>(IdRes.lcirsQuantifiedPriceTxt).text =
                "${quantity}x ${CurrencyFormatter.format(discountedPrice)}"
            findViewById<AppCompatTextView>(IdRes.lcirsQuantifiedPriceTxt).visibility = VISIBLE

            findViewById<AppCompatTextView>(IdRes.lcirsTotalPriceTxt).text =
                CurrencyFormatter.formatPricesAndStyle(discountedValue, value, true)
        } else {
            // Only the first supplemental cost is shown
            val supplementalCost = supplementalCosts[0]
            when (supplementalCost.type) {
                SupplementType.SHIPPING -> {
                    // Only a value of exactly 0.0 shows the free shipping text; any other value
                    // goes to the priced text, which formats price rather than value.
                    if (supplementalCost.value == 0.0) {
                        findViewById<AppCompatTextView>(IdRes.lcirsSupplementalCostsTxt).text =
                            context.getString(StringResources.freeShipping)
                    } else {
                        // The first quantity argument chooses the plural form, and the quantity,
                        // the formatted price and the label then fill the format arguments.
                        findViewById<AppCompatTextView>(IdRes.lcirsSupplementalCostsTxt).text =
                            context.resources.getQuantityString(
                                PluralsRes.supplementalCostQuantity,
                                supplementalCost.quantity,
                                supplementalCost.quantity,
                                CurrencyFormatter.format(supplementalCost.price),
                                context.getString(StringResources.shipping)
                            )
                    }
                }

                SupplementType.DEPOSIT -> {
                    findViewById<AppCompatTextView>(IdRes.lcirsSupplementalCostsTxt).text =
                        context.resources.getQuantityString(
                            PluralsRes.supplementalCostQuantity,
                            supplementalCost.quantity,
                            supplementalCost.quantity,
                            CurrencyFormatter.format(supplementalCost.price),
                            context.getString(StringResources.deposit)
                        )
                }
                SupplementType.RAW -> {
                    // RAW costs show their name as is, with no quantity or price.
                    findViewById<AppCompatTextView>(IdRes.lcirsSupplementalCostsTxt).text = supplementalCost.name
                }

                else -> {
                    // Any other type uses the same plural text as DEPOSIT, with the cost's own
                    // name as the label.
                    findViewById<AppCompatTextView>(IdRes.lcirsSupplementalCostsTxt).text =
                        context.resources.getQuantityString(
                            PluralsRes.supplementalCostQuantity,
                            supplementalCost.quantity,
                            supplementalCost.quantity,
                            CurrencyFormatter.format(supplementalCost.price),
                            supplementalCost.name
                        )
                }
            }
            findViewById<AppCompatTextView>(IdRes.lcirsQuantifiedPriceTxt).visibility = GONE
            findViewById<AppCompatTextView>(IdRes.lcirsSupplementalCostsTxt).visibility = VISIBLE
            findViewById<AppCompatTextView>(IdRes.lcirsTotalPriceTxt).text =
                CurrencyFormatter.formatPricesAndStyle(discountedValue, value, true)
        }
    }
}
