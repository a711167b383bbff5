/*
 * Rebuilds a strip of small badge images on every call. An optional age-restriction icon comes
 * first and opens a tooltip when tapped. It is followed by one image per badge hash, loaded
 * through CommonImageLoader. The whole strip is hidden when there is nothing to show.
 */
package com.lorrilix.core.views.list_items

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.lorrilix.core.R
import com.lorrilix.core.networking.image.CommonImageLoader
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.util.image.ImageSize

class BadgesLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read when the badge is tapped, so a change here also applies to badges that are already
     * shown.
     */
    var tooltipPosition: Tooltip.Position = Tooltip.Position.ABOVE

    /**
     * This is the age badge only if the last binding was age restricted. Otherwise it is the first
     * hash badge, or null when the strip is empty.
     */
    val ageVerificationBadge: View?
        get() = getChildAt(0)

    private val microPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.lorrilix_padding_micro)
    }
    private val smallMargin by lazy {
        resources.getDimensionPixelSize(R.dimen.lorrilix_margin_small)
    }

    fun setBadgeHashes(ageRestricted: Boolean, badgeHashes: Array<String>?) {
        // Clears the badges of the previous binding, so a reused view does not pile up icons.
        removeAllViews()

        // Hidden entirely when there is neither an age restriction nor any badge to show
        if (ageRestricted || !badgeHashes.isNullOrEmpty()) {
            visibility = VISIBLE
        } else {
            visibility = GONE
            return
        }

        if (ageRestricted) {
            val badgeView: ImageView = LayoutInflater.from(context)
                .inflate(R.layout.ageverification_view, this, false) as AppCompatImageView
            badgeView.setImageResource(R.drawable.ic_ageverification_narrow)
            badgeView.setPadding(microPadding, microPadding, microPadding, microPadding)
            // The tooltip is built from an Activity, so when the context is not an Activity the
            // tap does nothing.
            badgeView.setOnClickListener { view ->
                val activity = context as? Activity
                activity?.let {
                    Tooltip.Builder(it).anchorView(view)
                        .position(tooltipPosition)
                        .text(resources.getString(R.string.lorrilix_product_age_restriction))
                        .build().show()
                }
            }
            addView(badgeView)
        }

        if (!badgeHashes.isNullOrEmpty()) {
            for (hash in badgeHashes) {
                val badgeView: ImageView = LayoutInflater.from(context)
                    .inflate(R.layout.ageverification_view, this, false) as AppCompatImageView
                CommonImageLoader.loadImage(badgeView, hash, ImageSize.THUMBNAIL, 2f)
                // The cast holds because the view was inflated with this LinearLayout as its
                // parent, which gives it LinearLayout.LayoutParams.
                val params = badgeView.layoutParams as LinearLayout.LayoutParams
                // Only the very first child gets no left margin. With age restriction and two
                // hashes the margins are age badge, then smallMargin, smallMargin. Without age
                // restriction they are 0, then smallMargin.
                params.setMargins(if (childCount == 0) 0 else smallMargin, 0, 0, 0)
                addView(badgeView, params)
            }
        }
    }
}
