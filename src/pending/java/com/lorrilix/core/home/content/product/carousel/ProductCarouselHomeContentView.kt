/*
 * Shows a titled horizontal product carousel as one home content section. The layout, recycler
 * spacing, horizontal layout manager and adapter are all set up in init, before any param can
 * arrive. setParam then fills the title and hands the products to the adapter. Item taps pass
 * through an inner listener to whatever homeContentItemListener holds at tap time.
 */
package com.lorrilix.core.home.content.product.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.home.content.HomeContentView
import com.lorrilix.core.home.content.product.HomeContentItemListener
import com.lorrilix.core.networking.home.param.HomeParam
import com.lorrilix.core.networking.home.param.ProductCarouselHomeParam
import com.lorrilix.core.support.ui.recyclerview_decorations.ItemSpacingDecoration
import com.lorrilix.core.ui_datamodel.UIProduct
import res.R

/**
 * clipChildren and clipToPadding are off in init, so child views may draw outside this view's
 * bounds and padding.
 */
class ProductCarouselHomeContentView @JvmOverloads constructor(context: Context,
                                                               attrs: AttributeSet? = null,
                                                               defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), HomeContentView {

    private var carouselHomeParam: ProductCarouselHomeParam? = null
    private val adapter: ProductCarouselHomeContentAdapter
    private var homeContentId: String? = null

    override var homeContentItemListener: HomeContentItemListener? = null

    /**
     * The getter reads the id from the last param passed to setParam, so it returns null until
     * setParam runs.
     */
    override var id: String?
        get() = carouselHomeParam?.id
        set(id) {
            homeContentId = id
        }

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_product_carousel_view, this, true)
        clipChildren = false
        clipToPadding = false

        findViewById<RecyclerView>(R.id.lhpcRecycleView).addItemDecoration(ItemSpacingDecoration(context, 0, ItemSpacingDecoration.Spacing.MEDIUM))
        findViewById<RecyclerView>(R.id.lhpcRecycleView).layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)

        // The wrapper reads homeContentItemListener on each tap. The outer listener can be set or
        // replaced after construction, and taps are dropped while it is null.
        adapter = ProductCarouselHomeContentAdapter(object : HomeContentItemListener {
            override fun onItemClick(uiProduct: UIProduct) {
                homeContentItemListener?.onItemClick(uiProduct)
            }

            override fun onURLClick(title: String?, url: String) {
            }
        })
        findViewById<RecyclerView>(R.id.lhpcRecycleView).adapter = adapter
    }

    /**
     * Copies the current constraints, sets the recycler's top margin to 0, and applies them back
     * to this layout.
     */
    override fun removeTopMargin() {
        val constraintSet = ConstraintSet().apply {
            clone(this@ProductCarouselHomeContentView)
            setMargin(findViewById<RecyclerView>(R.id.lhpcRecycleView).id, ConstraintSet.TOP, 0)
        }

        constraintSet.applyTo(this@ProductCarouselHomeContentView)
    }

    override fun setParam(homeParam: HomeParam) {
        // The cast throws if any other HomeParam subtype is passed in.
        val carouselParam = homeParam as ProductCarouselHomeParam
        carouselHomeParam = carouselParam
        findViewById<AppCompatTextView>(R.id.lhpcSectionTitleTxt).text = carouselParam.sectionTitle
        // The title shows only for non-empty text. Both null and "" hide it.
        findViewById<AppCompatTextView>(R.id.lhpcSectionTitleTxt).visibility = if (carouselParam.sectionTitle?.isNotEmpty() == true) VISIBLE else GONE

        adapter.uiProducts = carouselParam.products
    }
}
