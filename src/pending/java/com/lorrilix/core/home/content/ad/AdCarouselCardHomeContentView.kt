/*
 * A single ad card used as one page of the ad carousel. The constructor inflates the card layout,
 * and setAd then fills the image, title and subtitle from an AdResponse and wires the image click
 * to homeContentItemListener. addBottomPadding sets only the content's bottom padding.
 * AdCarouselHomeContentAdapter creates one card per page and calls setAd, assigns the listener and
 * then calls addBottomPadding.
 */
package com.lorrilix.core.home.content.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.lorrilix.core.R
import com.lorrilix.core.home.content.product.HomeContentItemListener
import com.lorrilix.core.networking.home.param.AdResponse
import com.lorrilix.core.networking.image.CommonImageLoader
import com.lorrilix.core.networking.image.toImageUris

internal class AdCarouselCardHomeContentView : ConstraintLayout {

    var homeContentItemListener: HomeContentItemListener? = null

    /**
     * Bottom padding in pixels used when addBottomPadding(true) is called; resolved on first use.
     */
    private val doubleDefaultPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.lorrilixDefaultPadding)
    }

    /**
     * Float pixel elevation taken from the small padding dimension and applied to the whole card.
     */
    private val cardElevation by lazy {
        resources.getDimension(R.dimen.lorrilixSmallPadding)
    }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attributeSet, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.lorrilix_home_content_ad_carousel_card, this, true)
        // Turning off child and padding clipping lets content such as the elevation shadow draw
        // beyond this view's bounds.
        clipChildren = false
        clipToPadding = false
        elevation = cardElevation
    }

    fun addBottomPadding(add: Boolean) {
        val image = findViewById<ConstraintLayout>(R.id.lhacContentLyt)
        image.setPadding(0, 0, 0, if (add) doubleDefaultPadding else 0)
    }

    fun setAd(ad: AdResponse) {
        val imageUris = ad.imageResponse.toImageUris()
        val image = findViewById<AppCompatImageView>(R.id.lhacAdImg)
        CommonImageLoader.loadProductImage(image, imageUris.detail, imageUris.thumbnail)

        findViewById<AppCompatTextView>(R.id.lhacTitleTxt).text = ad.title
        // A null or empty title hides its text view; the subtitle follows the same rule below.
        findViewById<AppCompatTextView>(R.id.lhacTitleTxt).visibility =
            if (ad.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        findViewById<AppCompatTextView>(R.id.lhacSubtitleTxt).text = ad.subtitle
        findViewById<AppCompatTextView>(R.id.lhacSubtitleTxt).visibility =
            if (ad.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE

        val group = findViewById<ConstraintLayout>(R.id.lhacFooterLyt)
        // The footer is hidden only when both texts are null. An empty string keeps the footer
        // visible even though its text view is gone.
        group.visibility = if (ad.title == null && ad.subtitle == null) View.GONE else View.VISIBLE

        // The click listener is attached only when contentUrl is non-null; otherwise the image has
        // no click handling from here.
        if (ad.contentUrl != null) {
            findViewById<AppCompatImageView>(R.id.lhacAdImg).setOnClickListener {
                homeContentItemListener?.onURLClick(ad.title, ad.contentUrl)
            }
        }
    }
}
