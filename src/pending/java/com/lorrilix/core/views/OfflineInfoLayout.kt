/*
 * Shows an offline indicator row that, when tapped, displays a tooltip anchored to itself over a
 * highlighted background. The tooltip closes on any touch or after a showDuration of 4000.
 */
package com.lorrilix.core.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorrilix.core.support.ui.tooltip.Tooltip
import res.DimenRes
import res.LayoutRes
import res.StringResources

class OfflineInfoLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Dimension truncated to whole pixels, read on the first click.
     */
    private val focusedBackgroundPadding by lazy { resources.getDimension(DimenRes.tooltip_focused_background_padding).toInt() }

    init {
        LayoutInflater.from(context).inflate(LayoutRes.offline_info_layout, this, true)
        gravity = Gravity.CENTER_VERTICAL

        setOnClickListener {
            (context as? Activity)?.apply {
                Tooltip.Builder(this)
                        .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                        .anchorView(this@OfflineInfoLayout)
                        .useFocusedBackground(true)
                        .focusedBackgroundPadding(focusedBackgroundPadding)
                        .showDuration(4000)
                        .text(this@OfflineInfoLayout.resources.getString(StringResources.tooltip_offline_info))
                        .build()
                        .show()
            }
        }
    }
}
