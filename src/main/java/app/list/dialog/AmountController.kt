package app.list.dialog

import android.view.View
import app.ui.binding.ProductAddToCartBinding

/**
 * Switches a product card's add-to-cart view (de.mineto.app.telnolix.customviews.ProductAddToCartView) between
 * its add button (nothing in the basket) and its amount stepper (decrease, amount, increase).
 */
class AmountController(private val binding: ProductAddToCartBinding) {

    fun show(shouldAnimate: Boolean) = showStepper(true, shouldAnimate)

    fun hide(shouldAnimate: Boolean) = showStepper(false, shouldAnimate)

    fun update(shouldAnimate: Boolean) = showStepper(true, shouldAnimate)

    private fun showStepper(stepper: Boolean, shouldAnimate: Boolean) = with(binding) {
        addButton.visibility = if (stepper) View.GONE else View.VISIBLE
        listOf(decreaseButton, amountText, increaseButton).forEach { view ->
            view.visibility = if (stepper) View.VISIBLE else View.GONE
            if (stepper && shouldAnimate) {
                view.alpha = 0f
                view.animate().alpha(1f).setDuration(150L).start()
            }
        }
    }
}
