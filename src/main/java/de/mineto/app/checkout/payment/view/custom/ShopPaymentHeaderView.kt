/*
 * Shared header row for each payment option, with a title, a radio button, a row of payment icons
 * and an inactive icon with a label. setActive switches between the selectable look, with the
 * radio button shown, and the inactive look. setPaymentSelected checks the radio button, and
 * setImageIds fills the icon row. Selectable click handlers go on both the radio button and the
 * container, unselectable ones on the container alone, and later calls replace earlier listeners.
 */
package de.mineto.app.checkout.payment.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import databinding.PaymentHeaderBinding
import dimens.Dimensions
import viewutil.CollapsedViewState
import viewutil.ExpandedViewState
import viewutil.ViewAnimationHelper

class ShopPaymentHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = PaymentHeaderBinding.inflate(LayoutInflater.from(context), this)

    fun getText(): CharSequence = binding.title.text

    fun setText(value: CharSequence?) {
        binding.title.text = value
    }

    fun setActive(active: Boolean) {
        // A disabled radio button no longer takes clicks, so an inactive option reacts only
        // through the container listener.
        binding.radioButton.isEnabled = active
        when (active) {
            true -> {
                ViewAnimationHelper.animateTo(binding.radioButton, ExpandedViewState)
                ViewAnimationHelper.animateTo(binding.inactiveIcon, CollapsedViewState)
                ViewAnimationHelper.animateTo(binding.inactiveLabel, CollapsedViewState)
                // Clones the container's current constraints, pins the icon row's bottom to the
                // container's bottom, and applies the result back to the container.
                ConstraintSet().run {
                    clone(binding.container)
                    connect(binding.imageContainer.id, ConstraintSet.BOTTOM, binding.container.id, ConstraintSet.BOTTOM)
                    applyTo(binding.container)
                }
            }
            false -> {
                ViewAnimationHelper.animateTo(binding.radioButton, CollapsedViewState)
                ViewAnimationHelper.animateTo(binding.inactiveIcon, ExpandedViewState)
                ViewAnimationHelper.animateTo(binding.inactiveLabel, ExpandedViewState)
            }
        }
    }

    fun setImageIds(ids: List<Int>) {
        with(binding) {
            // Only rebuild the icons when their count changed
            if (imageContainer.childCount != ids.size) {
                // For example, going from 0 to 3 ids clears the row and adds three ImageViews,
                // each with the payment icon spacing as its start margin.
                imageContainer.removeAllViews()
                ids.forEach {
                    val view = ImageView(context)
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.marginStart = view.context.resources.getDimension(Dimensions.paymentIconSpacing).toInt()
                    view.layoutParams = params
                    view.setImageResource(it)
                    imageContainer.addView(view)
                }
            } else {
                // With the same count, the existing children are reused by index, and a child that
                // is not an ImageView is skipped.
                ids.forEachIndexed { i, id -> (imageContainer.getChildAt(i) as? ImageView)?.setImageResource(id) }
            }
        }
    }

    private fun runSelectableHeaderClick(action: () -> Unit, it: View) = action()
    private fun runSelectableDetailClick(action: () -> Unit, it: View?) = action()
    private fun runUnselectableHeaderClick(action: () -> Unit, it: View) = action()

    fun setOnSelectableClick(action: () -> Unit) {
        binding.radioButton.setOnClickListener { runSelectableHeaderClick(action, it) }
        // Both targets run the same action. setOnUnselectableClick replaces the container
        // listener, so whichever setter runs last owns container clicks.
        binding.container.setOnClickListener { runSelectableDetailClick(action, it) }
    }

    fun setOnUnselectableClick(action: () -> Unit) {
        binding.container.setOnClickListener { runUnselectableHeaderClick(action, it) }
    }

    fun setPaymentSelected(value: Boolean) {
        binding.radioButton.isChecked = value
    }
}
