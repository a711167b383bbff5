/*
 * A plus/minus stepper that keeps a product amount between a lower bound and an upper limit, and
 * shows it in a text that pulses on change. Button clicks go through increment or decrement. These
 * clamp the amount, repaint through refreshDisplay and then report to the callbacks passed to
 * setActions. setAmount and setBulkyLimitExceeded repaint from outside without reporting anything.
 * The minus button shows a delete icon at amount 1 and a minus icon above it.
 */
package de.mineto.app.telnolix.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ProductAmountBinding
import de.mineto.app.style.R
import kotlin.math.max
import kotlin.math.min
import resources.DrawableResources

class ProductAmountHandlerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private enum class TextColor(val resId: Int) {
        REGULAR(R.color.colorTextSecondary),
        ERROR(R.color.error);
    }

    companion object

    private val binding = ProductAmountBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private val animator: ProductAmountAnimator = ProductAmountAnimator(binding)

    private var minAmount: Int = 0
    private var amount: Int = 0
    private var maxAmount: Int = 99
    private var deleteVisible: Boolean = false
    /**
     * Stays false until the first setAmount, so the initial value appears without a pulse.
     */
    private var initialized: Boolean = false
    private var bulkyLimitExceeded: Boolean = false

    private fun decrement(amountModifyAction: (Int, Boolean) -> Unit) {
        val previousAmount = amount
        // The amount is clamped at minAmount. At the bound a press still pulses, but the callback
        // is skipped: amount 0 stays 0 and nothing is reported.
        amount = max(minAmount, amount - 1)
        refreshDisplay(ProductAmountAnimator.AnimationDuration.Animated)
        val updatedAmount = amount
        if (previousAmount != updatedAmount) {
            amountModifyAction(updatedAmount, /* increased */ false)
        }
    }

    private fun increment(
        amountModifyAction: (Int, Boolean) -> Unit,
        limitReachedAction: (Int) -> Unit
    ) {
        val previousAmount = amount
        amount = min(maxAmount, amount + 1)
        refreshDisplay(ProductAmountAnimator.AnimationDuration.Animated)

        val updatedAmount = amount
        if (previousAmount != amount) {
            amountModifyAction(updatedAmount, /* increased */ true)
        }
        // Fires on every press that ends at the limit, including presses that changed nothing.
        // With maxAmount 3, going from 2 to 3 reports to both callbacks, and a further press
        // reports only the limit.
        if (amount == maxAmount) {
            limitReachedAction(maxAmount)
        }
    }

    private fun refreshDisplay(shouldAnimate: ProductAmountAnimator.AnimationDuration) {
        with(binding.amountText) {
            text = amount.toString()
            val textColor = if (bulkyLimitExceeded) TextColor.ERROR else TextColor.REGULAR
            // The color is resolved without a theme on every refresh, so a change to the bulky
            // flag shows on the next repaint.
            setTextColor(resources.getColor(textColor.resId, null))
        }

        // deleteVisible records that an icon has been chosen for a nonzero amount. Zero resets it,
        // so the next nonzero amount takes the last branch and picks the icon again. At zero the
        // button image is left as it was.
        if (amount == 0) {
            deleteVisible = false
            animator.pulse(shouldAnimate)
        } else if (deleteVisible && amount == 1) {
            binding.minusButton.setImageResource(DrawableResources.ic_delete)
            animator.pulse(shouldAnimate)
        } else if (deleteVisible) {
            binding.minusButton.setImageResource(DrawableResources.ic_minus)
            animator.pulse(shouldAnimate)
        } else {
            deleteVisible = true
            animator.pulse(shouldAnimate)
            binding.minusButton.setImageResource(
                if (amount == 1) {
                    DrawableResources.ic_delete
                } else {
                    DrawableResources.ic_minus
                }
            )
        }
    }

    /**
     * Replaces any earlier click listeners. Until this is called, neither button reacts to clicks.
     */
    fun setActions(
        modifyBasketAction: (amount: Int, directionUp: Boolean) -> Unit,
        limitReachedAction: (limitValue: Int) -> Unit
    ) {
        binding.minusButton.setOnClickListener {
            decrement(modifyBasketAction)
        }

        binding.plusButton.setOnClickListener {
            increment(modifyBasketAction, limitReachedAction)
        }
    }

    fun setMaxLimit(limit: Int?) {
        // Null falls back to 99. The current amount is neither re-clamped nor repainted here, so
        // the new limit applies from the next press or setAmount.
        maxAmount = limit ?: 99
    }

    fun setBulkyLimitExceeded(lorneRexLimitExceeded: Boolean) {
        bulkyLimitExceeded = lorneRexLimitExceeded
        refreshDisplay(ProductAmountAnimator.AnimationDuration.NoAnimation)
    }

    fun setAmount(newAmount: Int) {
        // The raw value is compared before clamping, and the first call never animates.
        val shouldAnimate = initialized && newAmount != amount
        amount = when {
            // Out-of-range values are clamped: with maxAmount 99, a value of 120 shows as 99.
            newAmount <= minAmount -> minAmount
            newAmount > maxAmount -> maxAmount
            else -> newAmount
        }
        refreshDisplay(
            if (shouldAnimate)
                ProductAmountAnimator.AnimationDuration.Animated
            else
                ProductAmountAnimator.AnimationDuration.NoAnimation
        )

        initialized = true
    }
}
