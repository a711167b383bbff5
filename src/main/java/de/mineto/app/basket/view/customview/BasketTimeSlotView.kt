/*
 * Row showing the basket's time slot: its title and subtitle are re-rendered from bookingType and
 * serviceType whenever either property is assigned, and a single listener handles taps on both the
 * row and its chevron.
 */
package de.mineto.app.basket.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import telnolix.binding.ListItemImageBinding
import app.click.debounce.getStringFromRes
import app.click.debounce.setDebouncedClick
import app.market.DeliveryMode
import resources.R

class BasketTimeSlotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated on first access; the texts stay as the layout defines them until a property is
     * assigned, because the initial default values never pass through updateTitle.
     */
    private val binding by lazy { ListItemImageBinding.inflate(LayoutInflater.from(context), this, true) }

    var bookingType: BookingType = BookingType.Unknown
        set(value) {
            field = value
            updateTitle()
        }

    var serviceType: DeliveryMode = DeliveryMode.PICKUP
        set(value) {
            field = value
            updateTitle()
        }

    fun setOnTimeSlotListener(listener: () -> Unit) = binding.imageView.run {
        setDebouncedClick { listener.invoke() }
        setOnChevronClickListener { listener.invoke() }
    }

    /**
     * Only DELIVERY gets the delivery wording; PICKUP and any other mode fall back to the pickup
     * text.
     */
    private fun getTimeSlotTitle(serviceType: DeliveryMode) = when (serviceType) {
        DeliveryMode.DELIVERY -> getStringFromRes(R.string.basket_time_slot_delivery_reserved_title)
        else -> getStringFromRes(R.string.basket_time_slot_pickup_reserved_title)
    }

    private fun getTimeSlotSubtitle(serviceType: DeliveryMode?) = when (serviceType) {
        DeliveryMode.DELIVERY -> getStringFromRes(R.string.basket_time_slot_delivery_title)
        else -> getStringFromRes(R.string.basket_time_slot_pickup_title)
    }

    /**
     * For Reserved with DELIVERY the title is the delivery-reserved text and the subtitle is the
     * time range string; for Unknown the title is the generic pickup or delivery text and the
     * subtitle is cleared.
     */
    private fun updateTitle() = when (val type = bookingType) {
        is BookingType.Reserved -> {
            binding.imageView.setTitle(getTimeSlotTitle(serviceType))
            binding.imageView.setSubtitle(type.timeRange)
        }
        is BookingType.Unknown -> {
            binding.imageView.setTitle(getTimeSlotSubtitle(serviceType))
            binding.imageView.setSubtitle(null)
        }
    }

    sealed class BookingType {
        data class Reserved(val timeRange: String) : BookingType()
        data object Unknown : BookingType()
    }
}
