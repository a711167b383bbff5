/*
 * Tooltip view telling the user that the cart limit has been reached. Each constructor inflates
 * its layout into the view itself, and setCartLimit fills in the message text with the limit.
 */
package com.mineto.digital.msco.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutTooltipCartLimitReachedBinding
import com.mineto.digital.msco.util.util.TextStyleUtil

class TooltipCartLimitReachedView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Has no initializer, so the value assigned by init in the constructor bodies is not
     * overwritten.
     */
    private lateinit var binding: MscoLayoutTooltipCartLimitReachedBinding

    private fun init(context: Context) {
        binding = MscoLayoutTooltipCartLimitReachedBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setCartLimit(limit: Int) {

        // For a limit of 20, the bold-part string is formatted with 20 and inserted into the
        // message. The full message and that part are then passed to
        // TextStyleUtil.makeSectionsBold.
        val cartLimit = resources.getString(R.string.sc_cart_limit_info_bold_part,
            limit
        )

        binding.ltclrDescriptionTxt.text = TextStyleUtil.makeSectionsBold(
            resources.getString(R.string.sc_cart_limit_info_message, cartLimit),
            cartLimit
        )
    }
}
