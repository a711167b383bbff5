/*
 * Shows the telephone-number step of checkout in one of two constraint layouts: one for when no
 * number is set and one that shows the number on a line item. Both ConstraintSets are loaded once
 * at construction. setViewState calls delayTransition and then applies one of them to the binding
 * root, so the same child views are repositioned rather than inflated again. Callers attach click
 * handlers to the button and to the line item through the two setter methods.
 */
package de.mineto.app.checkout.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import de.mineto.app.mobile.checkout.R
import de.mineto.app.style.animation.constraintsets.delayTransition
import kk.ViewEventBinder
import oi.CheckoutTelephoneViewBinding

class CheckoutTelephoneView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this FrameLayout
     * at construction.
     */
    private val binding: CheckoutTelephoneViewBinding = CheckoutTelephoneViewBinding.inflate(
        LayoutInflater.from(context)
        , this
        , true
    )

    private val numberEmptyConstraints = ConstraintSet()
    private val numberSetConstraints = ConstraintSet()

    /**
     * Both sets must be cloned before setViewState runs, because it applies them. The view starts
     * in the NumberEmpty layout.
     */
    init {
        numberEmptyConstraints.clone(
            context
            , R.layout.component_shop_checkout_telephone_view_number_empty
        )
        numberSetConstraints.clone(
            context
            , R.layout.component_shop_checkout_telephone_view_number_set
        )
        setViewState(ViewState.State.NumberEmpty)
    }

    fun setOnTelephoneNumberButtonSelected(listener: () -> Unit) {
        ViewEventBinder.bind(binding.telephoneNumberButton) {
            listener()
        }
    }

    fun setOnTelephoneNumberLineItemSelected(listener: () -> Unit) {
        ViewEventBinder.bind(binding.telephoneNumberLineItem) {
            listener()
        }
    }

    /**
     * The NumberEmpty branch leaves the subtitle alone, so a number set earlier stays on the line
     * item while the empty-state constraints are applied.
     */
    fun setViewState(state: ViewState.State) {
        when (state) {
            is ViewState.State.PhoneNumberSet -> {
                delayTransition(binding.root)
                numberSetConstraints.applyTo(binding.root)
                binding.telephoneNumberLineItem.setSubtitle(state.telephoneNumber)
            }
            is ViewState.State.NumberEmpty -> {
                delayTransition(binding.root)
                numberEmptyConstraints.applyTo(binding.root)
            }
        }
    }

    companion object ViewState {
        sealed class State {
            object NumberEmpty : State()
            data class PhoneNumberSet(val telephoneNumber: String) : State()
        }
    }
}
