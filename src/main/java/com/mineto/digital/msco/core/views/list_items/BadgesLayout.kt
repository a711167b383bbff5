/*
 * Shows a strip of badge icons that is rebuilt from scratch on each setBadgeHashes call. When the
 * product is age restricted, a built-in age badge comes first and shows a tooltip when tapped.
 * After it, each hash gets an image loaded through CommonImageLoader. When neither source gives a
 * badge, the layout is set to GONE so it takes no space.
 */
package com.mineto.digital.msco.core.views.list_items

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.image.CommonImageLoader
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.util.image.ImageSize
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage

class BadgesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the dimension is read only the first time a badge needs a margin.
     */
    private val smallMargin by lazy {
        resources.getDimensionPixelSize(R.dimen.sc_small_margin)
    }

    private val microPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.sc_micro_padding)
    }

    /**
     * Nothing here reassigns this, so the age tooltip always opens ABOVE its anchor.
     */
    private var tooltipPosition = Tooltip.Position.ABOVE

    fun setBadgeHashes(ageRestricted: Boolean, badgeHashes: List<String>?) {
        // Clearing first makes each call replace the earlier badges rather than add to them.
        removeAllViews()
        // A null list and an empty list are handled alike, so with no age restriction both hide
        // the layout and return early.
        if (!ageRestricted && (badgeHashes.isNullOrEmpty())) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        if (ageRestricted) {
            // Use builtin age restricted drawable
            val ivAgeRestricted =
                LayoutInflater.from(context).inflate(
                    R.layout.msco_layout_badge_item,
                    this,
                    false
                ) as AppCompatImageView
            ivAgeRestricted.setMscoImage(MscoImage.AGE_RESTRICTION_BADGE)
            ivAgeRestricted.setPadding(microPadding, microPadding, microPadding, microPadding)
            // The tooltip is built only when the context is an Activity, since the Builder takes
            // one; with any other context the tap does nothing.
            ivAgeRestricted.setOnClickListener {
                context.takeIf { it is Activity }?.let {
                    Tooltip.Builder(it as Activity)
                        .anchorView(ivAgeRestricted)
                        .position(tooltipPosition)
                        .text(resources.getString(R.string.sc_tutorial_age_verification))
                        .showDuration(3500)
                        .build()
                }?.show()
            }
            addView(ivAgeRestricted)
        }

        if (!badgeHashes.isNullOrEmpty()) {
            // Create ImageView for each badge and display it downloaded from backend
            badgeHashes.forEach { hash ->
                val ivBadge = LayoutInflater.from(context).inflate(
                    R.layout.msco_layout_badge_item,
                    this,
                    false
                ) as AppCompatImageView
                CommonImageLoader.loadImage(ivBadge, hash, ImageSize.THUMBNAIL, 2f)
                val params = ivBadge.layoutParams as LayoutParams
                // childCount counts the age badge too, so only a view with nothing before it gets
                // no start margin. For example, an age badge plus two hashes gives margins of
                // none, smallMargin and smallMargin.
                params.setMargins(if (childCount == 0) 0 else smallMargin, 0, 0, 0)
                addView(ivBadge, params)
            }
        }
    }
}
