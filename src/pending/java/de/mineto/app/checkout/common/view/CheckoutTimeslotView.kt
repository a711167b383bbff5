/*
 * Displays the checkout time-slot step in one of three constraint layouts: no slot state, a slot
 * still to be chosen, or a chosen slot. The three ConstraintSets are cloned from layout resources
 * once in init, before the first setViewState call puts the view in NotSet. Each state change
 * first updates texts and icons, then calls delayTransition and applies the matching set to the
 * binding root. Empty and TimeSlotSet carry a ServiceType. Only DELIVERY and PICKUP are handled,
 * and any other value throws IllegalArgumentException.
 */
package de.mineto.app.checkout.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import de.mineto.app.mobile.checkout.R
import de.mineto.app.style.animation.constraintsets.delayTransition
import cn.ServiceType
import sm.Timeslots
import jl.DateFormatter
import kk.ViewEventBinder
import kk.text
import oi.CheckoutTimeslotViewBinding

class CheckoutTimeslotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: CheckoutTimeslotViewBinding = CheckoutTimeslotViewBinding.inflate(
        LayoutInflater.from(context)
        , this
        , true
    )
    /**
     * There is one set per State subclass: slotEmpty for Empty, slotSet for TimeSlotSet and notSet
     * for NotSet.
     */
    private val slotEmptyConstraints = ConstraintSet()
    private val slotSetConstraints = ConstraintSet()
    private val notSetConstraints = ConstraintSet()

    init {
        slotEmptyConstraints.clone(context, R.layout.component_shop_checkout_timeslot_view_slot_empty)
        slotSetConstraints.clone(context, R.layout.component_shop_checkout_timeslot_view_slot_set)
        notSetConstraints.clone(context, R.layout.component_shop_checkout_timeslot_view_not_set)
        setViewState(ViewState.State.NotSet)
    }

    fun setOnTimeSlotButtonSelected(listener: () -> Unit) {
        ViewEventBinder.bind(binding.timeSlotButton) {
            listener()
        }
    }

    fun setOnTimeSlotLineItemSelected(listener: () -> Unit) {
        ViewEventBinder.bind(binding.timeSlotLineItem) {
            listener()
        }
    }

    /**
     * NotSet changes only the constraints, so texts written by an earlier Empty or TimeSlotSet
     * state stay on the views.
     */
    fun setViewState(state: ViewState.State) {
        when (state) {
            is ViewState.State.TimeSlotSet -> with(binding) {
                // Destructuring follows the data class order, so the first component is
                // serviceType and the second is timeSlot.
                val (serviceType, timeSlot) = state
                timeSlotLineItem.setTitle(
                    when (serviceType) {
                        ServiceType.DELIVERY -> text(R.string.checkout_timeslot_delivery_title_entered)
                        ServiceType.PICKUP -> text(R.string.checkout_timeslot_pickup_title_entered)
                        else -> throw IllegalArgumentException("Sir, $serviceType is not supported")
                    }
                )
                // The date-range string gets three arguments in this order: the start formatted by
                // formatDayMonth, then the start and the end, each formatted by formatDate.
                timeSlotLineItem.setSubtitle(
                    context.getString(
                        R.string.checkout_timeslot_date_range,
                        DateFormatter.formatDayMonth(timeSlot.start),
                        DateFormatter.formatDate(timeSlot.start),
                        DateFormatter.formatDate(timeSlot.end)
                    )
                )
                // Texts are set before the constraints change. In every branch, delayTransition is
                // called before applyTo.
                delayTransition(root)
                slotSetConstraints.applyTo(binding.root)
            }
            is ViewState.State.Empty -> with(binding) {
                val (serviceType) = state
                when (serviceType) {
                    // Delivery uses flow icon 02 with the payment-method title and the consent
                    // hint. Pickup uses icon 01 and puts the consent text in the title instead.
                    ServiceType.DELIVERY -> {
                        timeSlotHeader.setTitle(text(R.string.checkout_timeslot_delivery_tobe_selected_title))
                        timeSlotHeader.setSubtitle(text(R.string.checkout_timeslot_delivery_tobe_selected_subtitle))
                        timeSlotButton.setText(text(R.string.checkout_timeslot_delivery_tobe_selected_title))
                        flowLine.flowIcon.setImageResource(R.drawable.checkout_flow_line_02)
                        flowLine.flowTitle.setText(text(R.string.checkout_select_payment_method))
                        flowLine.flowHint.setText(text(R.string.checkout_give_consent))
                    }
                    // Pickup clears the flow hint, so the hint from an earlier delivery Empty state
                    // is not left in place.
                    ServiceType.PICKUP -> {
                        timeSlotHeader.setTitle(text(R.string.checkout_timeslot_tobe_selected_title))
                        timeSlotHeader.setSubtitle(text(R.string.checkout_timeslot_tobe_selected_subtitle))
                        timeSlotButton.setText(text(R.string.checkout_timeslot_tobe_selected_title))
                        flowLine.flowIcon.setImageResource(R.drawable.checkout_flow_line_01)
                        flowLine.flowTitle.setText(text(R.string.checkout_give_consent))
                        flowLine.flowHint.setText("")
                    }
                    else -> throw IllegalArgumentException("Sir, $serviceType is not supported")
                }
                delayTransition(root)
                slotEmptyConstraints.applyTo(binding.root)
            }
            is ViewState.State.NotSet -> {
                delayTransition(binding.root)
                notSetConstraints.applyTo(binding.root)
            }
        }
    }

    /**
     * The companion object named ViewState only groups State, so code outside the class refers to
     * states as CheckoutTimeslotView.ViewState.State.
     */
    @Suppress("ClassOrdering")
    companion object ViewState {
        sealed class State {
            data class TimeSlotSet(
                val serviceType: ServiceType,
                val timeSlot: Timeslots.TimeSlot
            ) : State()

            data class Empty(val serviceType: ServiceType) : State()
            object NotSet : State()
        }
    }
}
