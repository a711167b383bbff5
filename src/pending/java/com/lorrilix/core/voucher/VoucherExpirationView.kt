/*
 * Shows how long until a voucher expires, or hides itself when the gap is too large. The
 * expiration Date is converted with the ek0 types and compared with the current time to give a
 * period. The period's parts pick the text color, the plural resource and the surrounding message.
 */
package com.lorrilix.core.voucher

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lorrilix.core.R
import com.lorrilix.util.util.TextStyleUtil
import ek0.e_2
import ek0.f_2
import ek0.k_2
import ek0.m_2
import java.util.Date

internal class VoucherExpirationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setExpirationDate(expirationDate: Date) {
        val expirationLDT = e_2.c0(expirationDate.time)
            .M(m_2.q())
            .U()

        val expirationPeriod: k_2 = k_2.a(f_2.C0(), expirationLDT)

        // A positive e() hides the view and returns before the color or text is set, so the old
        // text stays in place while hidden.
        if (expirationPeriod.e() > 0) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        // The expiring color is used only when e() and d() are both 0 and c() is under 7. For
        // example, c() = 3 gives the expiring color and the expiringSoon message.
        if (expirationPeriod.e() == 0 && expirationPeriod.d() == 0 && expirationPeriod.c() < 7) {
            setTextColor(ContextCompat.getColor(context, R.color.expiringColor))
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.regularColor))
        }

        var timeString: String
        val wholeString: String

        if (expirationPeriod.e() > 0) {
            timeString = resources.getQuantityString(R.plurals.yearsPlural, expirationPeriod.e(), expirationPeriod.e())
            wholeString = resources.getString(R.string.expiringVouchers, timeString)
        } else if (expirationPeriod.d() > 0) {
            timeString = resources.getQuantityString(R.plurals.monthsPlural, expirationPeriod.d(), expirationPeriod.d())
            wholeString = resources.getString(R.string.expiringVouchers, timeString)
        } else if (expirationPeriod.c() >= 7) {
            timeString = resources.getQuantityString(R.plurals.daysPlural, expirationPeriod.c(), expirationPeriod.c())
            wholeString = resources.getString(R.string.expiringVouchers, timeString)
        } else if (expirationPeriod.c() > 0) {
            timeString = resources.getQuantityString(R.plurals.daysPlural, expirationPeriod.c(), expirationPeriod.c())
            wholeString = resources.getString(R.string.expiringSoon, timeString)
        } else {
            timeString = resources.getString(R.string.expiringToday)
            wholeString = resources.getString(R.string.expiringSoon, timeString)
        }

        // timeString is the format argument inside wholeString, and both are passed so the
        // formatted text can treat that part separately.
        val templateString = TextStyleUtil.makeSectionsBold(wholeString, timeString)

        text = templateString
    }

}
