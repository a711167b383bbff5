/*
 * Text view that turns an expiration date into a "time left" message. It hides itself when the
 * date is more than 365 whole days away. Otherwise it picks an alert or normal colour and chooses
 * month, day or "today" wording. It then renders the chosen phrase in bold inside the full
 * message.
 */
package com.mineto.digital.msco.core.voucher

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.util.util.TextStyleUtil
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class VoucherExpirationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setExpirationDate(expirationDate: Date) {
        // Time left in milliseconds; a date already in the past gives a negative duration.
        val deltaTime = (expirationDate.time - System.currentTimeMillis()).toDuration(DurationUnit.MILLISECONDS)
        // Whole days, truncated toward zero, so 23 hours left gives 0 and 1 day 23 hours gives 1.
        val daysLeft = deltaTime.inWholeDays.toInt()
        if (daysLeft > 365) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // For example, 6 days left uses the alert colour and 7 days uses the normal label colour.
        if (daysLeft < VALIDITY_THRESHOLD_ALERT) {
            setTextColor(ContextCompat.getColor(context, R.color.sc_payment))
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.sc_voucher_label))
        }
        // The part of the message that is rendered bold
        val sectionToBold: String
        val monthsDaysLeftMsg: String
        when {
            // Months are counted as 31-day blocks: 90 days gives 90 / 31 = 2 as the plural
            // quantity, while exactly 31 days falls to the day branch.
            daysLeft > 31 -> {
                sectionToBold = resources.getQuantityString(
                    R.plurals.sc_vouchers_months_left,
                    daysLeft / 31
                )
                monthsDaysLeftMsg =
                    resources.getString(R.string.sc_vouchers_expiring, sectionToBold)
            }
            daysLeft >= VALIDITY_THRESHOLD_ALERT -> {
                sectionToBold = resources.getQuantityString(
                    R.plurals.sc_vouchers_days_left,
                    daysLeft
                )
                monthsDaysLeftMsg =
                    resources.getString(R.string.sc_vouchers_expiring, sectionToBold)
            }
            // For 1 to 6 days the day count is used with the "expiring soon" wording.
            daysLeft > 0 -> {
                sectionToBold = resources.getQuantityString(
                    R.plurals.sc_vouchers_days_left,
                    daysLeft
                )
                monthsDaysLeftMsg =
                    resources.getString(R.string.sc_vouchers_expiring_soon, sectionToBold)
            }
            else -> {
                sectionToBold = resources.getString(R.string.sc_vouchers_expiring_today)
                monthsDaysLeftMsg =
                    resources.getString(
                        R.string.sc_vouchers_expiring_soon,
                        sectionToBold
                    )
            }
        }
        // The chosen phrase is passed again so its occurrence inside the full message is the part
        // made bold.
        text = TextStyleUtil.makeSectionsBold(monthsDaysLeftMsg, sectionToBold)
    }

    companion object {
        /**
         * Number of days below which the text switches to the alert colour and the "soon" wording.
         */
        const val VALIDITY_THRESHOLD_ALERT = 7
    }
}
