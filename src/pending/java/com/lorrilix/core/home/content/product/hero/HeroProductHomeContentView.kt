/*
 * Shows one highlighted product card: building the view inflates its layout into itself, and
 * setParam then fills the section title, image, title and price text from a HeroProductHomeParam
 * and wires the card click. The param that setParam stores is shared state. The id getter reads
 * it, so id stays null until the first setParam call. removeTopMargin edits the constraints of the
 * inflated children and so needs the layout to be inflated first, which the constructor does.
 */
package com.lorrilix.core.home.content.product.hero

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.home.content.HomeContentView
import com.lorrilix.core.home.content.product.HomeContentItemListener
import com.lorrilix.core.networking.home.param.HeroProductHomeParam
import com.lorrilix.core.networking.home.param.HomeParam
import com.lorrilix.core.networking.image.CommonImageLoader
import com.lorrilix.core.networking.image.toImageUris
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import res.R

class HeroProductHomeContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), HomeContentView {
    /**
     * Read when the card is clicked, not when setParam runs, so a listener set after setParam
     * still gets the click.
     */
    override var homeContentItemListener: HomeContentItemListener? = null
    private var heroProductHomeParam: HeroProductHomeParam? = null

    // The stored value is kept, but the id is always taken from the current param
    override var id: String? = null
        get() = heroProductHomeParam?.id

    init {
        initView()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(this.context)
        // With attachToRoot set to true, the layout's views are added directly to this
        // ConstraintLayout. That is why findViewById on this view and ConstraintSet.clone(this)
        // can reach them.
        inflater.inflate(R.layout.layout_hero_product_content, this, true)

        // Turning off clipping for children and padding lets children draw outside this view's
        // bounds.
        this.clipChildren = false
        this.clipToPadding = false
    }

    override fun setParam(homeParam: HomeParam) {
        // This is an unchecked cast, so any other HomeParam subtype throws ClassCastException
        // here.
        val heroProductHomeParam = homeParam as HeroProductHomeParam
        this.heroProductHomeParam = heroProductHomeParam
        findViewById<AppCompatTextView>(R.id.lhphSectionTitleTxt).text = heroProductHomeParam.sectionTitle
        findViewById<AppCompatTextView>(R.id.lhphSectionTitleTxt).visibility =
            if (heroProductHomeParam.sectionTitle == null
                || heroProductHomeParam.sectionTitle!!.isEmpty()
            ) GONE else VISIBLE
        val pictureImg = findViewById<AppCompatImageView>(R.id.lhphPictureImg)
        val imageResponse = heroProductHomeParam.imageResponse
        // Falls back to the product's main image for each size the response doesn't provide
        val detail: Uri? = imageResponse?.toImageUris()?.detail
            ?: heroProductHomeParam.product.mainImage?.detail
        val miniature: Uri? = imageResponse?.toImageUris()?.thumbnail
            ?: heroProductHomeParam.product.mainImage?.thumbnail
        CommonImageLoader.loadProductImage(pictureImg, detail, miniature)
        // Only a null title falls back to the product name. An empty title is shown as empty.
        findViewById<AppCompatTextView>(R.id.lhphTitleTxt).text =
            if (heroProductHomeParam.title != null) heroProductHomeParam.title else heroProductHomeParam.product.productName
        findViewById<AppCompatTextView>(R.id.lhphSubtitleTxt).text = heroProductHomeParam.subtitle
        val price = heroProductHomeParam.product.price
        val basePrice = heroProductHomeParam.product.basePrice
        // With a price present, an explicit subtitle still wins, and the formatted price only
        // replaces a null subtitle. A missing base price is passed as 0.0. With no price, the
        // subtitle set above stays.
        if (price != null) {
            findViewById<AppCompatTextView>(R.id.lhphSubtitleTxt).text =
                heroProductHomeParam.subtitle
                    ?: CurrencyFormatter.formatPricesAndStyle(
                        price.toDouble(),
                        R.color.primary_text,
                        basePrice ?: 0.0,
                        R.color.secondary_text,
                        true,
                        R.color.primary_text
                    )
        }
        // Each setParam replaces the click listener, and the new listener captures the product of
        // that call.
        findViewById<CardView>(R.id.lhphCardView).setOnClickListener {
            if (homeContentItemListener != null) {
                homeContentItemListener!!.onItemClick(heroProductHomeParam.product)
            }
        }
    }

    override fun removeTopMargin() {
        val set = ConstraintSet()
        set.clone(this)
        // The inflated layout must contain a RecyclerView with this id, or reading .id fails.
        val contentView = findViewById<RecyclerView>(R.id.lhpcRecycleView)
        set.setMargin(contentView.id, ConstraintSet.TOP, 0)
        set.applyTo(this)
    }
}
