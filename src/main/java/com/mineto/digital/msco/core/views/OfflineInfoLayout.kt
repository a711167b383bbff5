/*
 * A row showing an offline hint image. A click anywhere on the row shows a tooltip anchored to the
 * row, with a padded focused background, dismissed by any touch or after a show duration of 4000.
 */
package com.mineto.digital.msco.core.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutOfflineInfoBinding
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage

internal class OfflineInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = MscoLayoutOfflineInfoBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * getDimension gives float pixels and toInt truncates them, so 7.5 becomes 7.
     */
    private val focusedBackgroundPadding: Int by lazy {
        resources.getDimension(R.dimen.sc_min_padding).toInt()
    }

    init {
        binding.laciOfflineImg.setMscoImage(MscoImage.PRODUCT_OFFLINE_HINT)
        gravity = Gravity.CENTER_VERTICAL
        // The listener is set on the whole row, not only on the image.
        setOnClickListener(::onOfflineImageClick)
    }

    private fun onOfflineImageClick(view: View) {
        // The tooltip needs an Activity; when the context is any other Context, even one wrapping
        // an Activity, the click does nothing.
        val activity = context as? Activity ?: return
        Tooltip.Builder(activity)
            .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
            .anchorView(this@OfflineInfoLayout)
            .useFocusedBackground(true)
            .focusedBackgroundPadding(focusedBackgroundPadding)
            .showDuration(4000)
            .text(resources.getString(R.string.sc_scan_offline_info_message))
            .build()
            .show()
    }
}
