package com.mineto.digital.msco.core.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The receipt slip's frame (msco_layout_receipt_slip's root): the receipt's views are added to it.
 */
class ZigZagLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
