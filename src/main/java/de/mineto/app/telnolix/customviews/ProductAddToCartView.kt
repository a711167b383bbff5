/*
 * Implements an add-to-cart stepper that keeps an amount between minAmount and maxLimit (0 and 99
 * unless changed) and reports user steps through callbacks. setActions wires the add, increase and
 * decrease buttons to increment and decrement. These clamp the amount, notify modifyBasketAction
 * only when the value actually changed, and redraw through updateAmountView. setAmount and
 * setMaxLimit change state from outside without invoking any callback. updateAmountView tells
 * AmountController to show, update or hide the controls depending on whether the amount is zero
 * and whether they are already shown.
 */
package de.mineto.app.telnolix.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.list.dialog.AmountController
import resources.DrawableResources
import app.ui.binding.ProductAddToCartBinding

class ProductAddToCartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ProductAddToCartBinding.inflate(LayoutInflater.from(context), this, true)
    private val amountController = AmountController(binding)
    /**
     * Null until setActions runs; it is kept so that setAddEnabled can reattach the add behavior
     * after disabling it.
     */
    private var onAddClick: (() -> Unit)? = null
    private var minAmount: Int = 0
    private var amount: Int = minAmount
    private var maxLimit: Int = 99
    /**
     * True while the controls are shown for a non-zero amount; it lets updateAmountView tell a
     * first add (show) apart from a later change (update).
     */
    private var isAdded = false

    /**
     * Disabling replaces the add listener with a no-op. Enabling restores onAddClick only if
     * setActions has already stored it; otherwise only the background changes.
     */
    fun setAddEnabled(enable: Boolean) {
        if (enable) {
            onAddClick?.let { action -> binding.addButton.setOnClickListener { action() } }
            binding.addButton.setBackgroundResource(DrawableResources.bg_primare_button)
        } else {
            binding.addButton.setOnClickListener { }
            binding.addButton.setBackgroundResource(DrawableResources.bg_primare_button_disabled)
        }
    }

    fun setActions(modifyBasketAction: (Int, Boolean) -> Unit, limitReachedAction: (Int) -> Unit) {
        binding.decreaseButton.setOnClickListener { view -> decrementClick(modifyBasketAction, view) }
        binding.increaseButton.setOnClickListener { view ->
            incrementClick(modifyBasketAction, limitReachedAction, view)
        }
        binding.addButton.setOnClickListener { view ->
            incrementFromBasket(modifyBasketAction, limitReachedAction, view)
        }
        // Runs the same increment as the add button listener and is stored for
        // setAddEnabled(true).
        onAddClick = { invokeIncrement(modifyBasketAction, limitReachedAction) }
    }

    private fun decrementClick(
        modifyBasketAction: (Int, Boolean) -> Unit,
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        this.decrement(modifyBasketAction)
    }

    private fun incrementClick(
        modifyBasketAction: (Int, Boolean) -> Unit,
        limitReachedAction: (Int) -> Unit,
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        this.increment(modifyBasketAction, limitReachedAction)
    }

    private fun incrementFromBasket(
        modifyBasketAction: (Int, Boolean) -> Unit,
        limitReachedAction: (Int) -> Unit,
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        this.increment(modifyBasketAction, limitReachedAction)
    }

    /**
     * Example with maxLimit 99: at 98 the amount becomes 99, then modifyBasketAction(99, true)
     * runs, then limitReachedAction(99). Pressing again at 99 leaves the amount unchanged and
     * skips modifyBasketAction, but still calls limitReachedAction(99).
     */
    private fun increment(
        modifyBasketAction: (Int, Boolean) -> Unit,
        limitReachedAction: (Int) -> Unit,
    ) {
        val previousValue = amount
        amount = minOf(maxLimit, previousValue + 1)
        updateAmountView(true)
        if (previousValue != amount) modifyBasketAction(amount, true)
        if (amount == maxLimit) limitReachedAction(maxLimit)
    }

    private fun invokeIncrement(
        modifyBasketAction: (Int, Boolean) -> Unit,
        limitReachedAction: (Int) -> Unit,
    ) {
        this.increment(modifyBasketAction, limitReachedAction)
    }

    /**
     * Never goes below minAmount. From 1 the amount drops to 0, modifyBasketAction(0, false) is
     * reported, and updateAmountView hides the controls. At 0 nothing is reported.
     */
    private fun decrement(modifyBasketAction: (Int, Boolean) -> Unit) {
        val previousValue = amount
        amount = maxOf(minAmount, previousValue - 1)
        updateAmountView(true)
        if (previousValue != amount) modifyBasketAction(amount, false)
    }

    /**
     * Redraws without animation and invokes no callback; with the defaults, 120 becomes 99 and -3
     * becomes 0.
     */
    fun setAmount(newValue: Int) {
        // Values outside the allowed range are clamped to the nearest bound
        val clampedValue = when {
            newValue > maxLimit || minAmount > newValue -> if (newValue <= minAmount) minAmount else maxLimit
            else -> newValue
        }
        amount = clampedValue
        updateAmountView(false)
    }

    /**
     * The current amount is not re-clamped here; call setAmount afterwards to bring it into the
     * new range.
     */
    fun setMaxLimit(limit: Int) {
        this.maxLimit = limit
    }

    /**
     * The decrease button shows a delete icon at amount 1, because the next decrement reaches 0
     * and hides the controls, and shows a minus icon above 1.
     */
    private fun updateAmountView(shouldAnimate: Boolean) {
        binding.amountText.text = amount.toString()
        when {
            amount == 0 -> {
                isAdded = false
                amountController.hide(shouldAnimate)
            }
            isAdded -> {
                when {
                    amount == 1 ->
                        binding.decreaseButton.setImageResource(DrawableResources.ic_delete)
                    else -> {
                        binding.decreaseButton.setImageResource(DrawableResources.ic_minus)
                    }
                }
                amountController.update(shouldAnimate)
            }
            else -> {
                // First non-zero amount after zero: the controls are marked as shown, so later
                // changes take the update path instead of showing again.
                isAdded = true
                amountController.show(shouldAnimate)
                if (amount == 1) {
                    binding.decreaseButton.setImageResource(DrawableResources.ic_delete)
                } else {
                    binding.decreaseButton.setImageResource(DrawableResources.ic_minus)
                }
            }
        }
    }

    companion object
}
