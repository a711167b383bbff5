/*
 * Home section showing ads in a looping ViewPager with a page indicator and optional automatic
 * advance. setParam stores the AdCarouselHomeParam, fills the title, aspect ratio, adapter and
 * indicator, selects pager page 1 and restarts the auto-cycle timer. The timer runs on
 * autoCycleHandler, with isAutoCycling preventing double posts. It is posted on attach, in
 * setParam and whenever scrolling settles, and is cancelled on drag and on detach. When scrolling
 * settles on a duplicated edge page, the view jumps without animation to the matching real page,
 * so swiping never reaches an end.
 */
package com.lorrilix.core.home.content.ad

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager

import com.lorrilix.core.R
import com.lorrilix.core.home.content.HomeContentView
import com.lorrilix.core.home.content.product.HomeContentItemListener
import com.lorrilix.core.networking.home.param.AdCarouselHomeParam
import com.lorrilix.core.networking.home.param.HomeParam
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.core.views.page_indicator.PageIndicatorView

internal class AdCarouselHomeContentView : ConstraintLayout, HomeContentView {

    /**
     * A no-argument Handler uses the looper of the thread that constructs the view.
     */
    private val autoCycleHandler = Handler()
    private lateinit var adapter: AdCarouselHomeContentAdapter

    /**
     * The getter always returns adCarouselParam's id, so a value assigned here is never read back.
     */
    override var id: String? = null
        get() = adCarouselParam?.id
        set(value) { field = value }
    override var homeContentItemListener: HomeContentItemListener? = null
    private var adCarouselParam: AdCarouselHomeParam? = null
    /**
     * True while an advance is posted and has not yet run.
     */
    private var isAutoCycling = false

    private val automaticCycleIntervalRunnable = object : Runnable {
        override fun run() {
            val adCycle = adCarouselParam
            if (adCycle != null) {
                // Cleared before paging so that the idle state reached after this scroll can post
                // the next advance.
                isAutoCycling = false
                // items.size + 2 equals the adapter count when there are several ads. Example:
                // with 3 ads, moving from page 3 goes to page 4, the copy of the first ad, and the
                // idle handler then jumps to page 1.
                val indexToBeSelected = (findViewById<ViewPager>(R.id.lhacViewPager).currentItem + 1) % (adCycle.items.size + 2)
                findViewById<ViewPager>(R.id.lhacViewPager).setCurrentItem(indexToBeSelected, true)
            }
        }
    }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attributeSet, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.lorrilix_home_content_ad_carousel, this, true)
        clipChildren = false
        clipToPadding = false
        // The adapter is lateinit, so it must be created here before it is assigned to the pager
        // below.
        setUpPagerAdapter()
        addPageChangeListeners()
        findViewById<ViewPager>(R.id.lhacViewPager).adapter = adapter
    }

    private fun setUpPagerAdapter() {
        // The wrapper reads homeContentItemListener at click time, so a listener set after
        // construction still receives clicks.
        adapter = AdCarouselHomeContentAdapter(context, object : HomeContentItemListener {

            override fun onItemClick(uiProduct: UIProduct) {
                homeContentItemListener?.onItemClick(uiProduct)
            }

            override fun onURLClick(title: String?, url: String) {
                homeContentItemListener?.onURLClick(title, url)
            }
        })
    }

    private fun addPageChangeListeners() {
        findViewById<ViewPager>(R.id.lhacViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
                val count = adapter.count
                // With a single ad or none, there is no looping and scrolling does not re-arm the
                // timer.
                if (count < 2) {
                    return
                }
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        // Re-arms the timer after every settle, including after the automatic
                        // advance's own scroll, which keeps the cycle going.
                        postDelayAutoCycleRunnableIfNeeded()
                        // jump from the duplicated edge pages to the matching real pages without animation
                        val position = findViewById<ViewPager>(R.id.lhacViewPager).currentItem
                        if (position == 0) {
                            // Example with count 5: page 0, the copy of the last ad, jumps to page
                            // 3, and page 4 jumps to page 1.
                            findViewById<ViewPager>(R.id.lhacViewPager).setCurrentItem(count - 2, false)
                        } else if (position == count - 1) {
                            findViewById<ViewPager>(R.id.lhacViewPager).setCurrentItem(1, false)
                        }
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        // A user drag cancels the pending advance; the next idle state posts it
                        // again with the full interval.
                        autoCycleHandler.removeCallbacks(automaticCycleIntervalRunnable)
                        isAutoCycling = false
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // convert the indices in the pager to indices in the indicator
                val rawPosition = position + positionOffset
                // Rounding picks the page that is more than half visible. Example with 3 ads:
                // position 3 with offset 0.6 rounds to 4, which maps to ad 0.
                val positionConvertedToInidicatorPosition = Math.rint(rawPosition.toDouble()).toFloat()
                findViewById<PageIndicatorView>(R.id.lhacPageIndicatorView).setSelection(
                    adapter.translatePositionToInfinitePosition(
                        positionConvertedToInidicatorPosition.toInt()
                    )
                )
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the timer that onDetachedFromWindow cancels.
        postDelayAutoCycleRunnableIfNeeded()
    }

    override fun onDetachedFromWindow() {
        autoCycleHandler.removeCallbacks(automaticCycleIntervalRunnable)
        isAutoCycling = false
        super.onDetachedFromWindow()
    }

    private fun postDelayAutoCycleRunnableIfNeeded() {
        val automaticCycleIntervalInSeconds = adCarouselParam?.automaticCycleInterval
        // The interval is in seconds, and a null or non-positive value disables cycling. Example:
        // 5 becomes a 5000 ms delay.
        if (adCarouselParam != null && isAutoCycling.not() && automaticCycleIntervalInSeconds != null && automaticCycleIntervalInSeconds > 0) {
            autoCycleHandler.postDelayed(
                automaticCycleIntervalRunnable,
                (automaticCycleIntervalInSeconds * 1000).toLong()
            )
            isAutoCycling = true
        }
    }

    /**
     * ratio is width over height, so 2 becomes "2:1" for the content layout.
     */
    private fun setAspectRatio(ratio: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        val image = findViewById<ConstraintLayout>(R.id.lhacContentLyt)
        constraintSet.setDimensionRatio(image.id, "${ratio}:1")
        constraintSet.applyTo(this)
    }

    override fun removeTopMargin() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        val image = findViewById<ConstraintLayout>(R.id.lhacContentLyt)
        // Edits go into a cloned ConstraintSet and take effect only when applyTo runs.
        constraintSet.setMargin(image.id, ConstraintSet.TOP, 0)
        constraintSet.applyTo(this)
    }

    override fun setParam(homeParam: HomeParam) {
        // Parameters of any other type are ignored.
        if (homeParam is AdCarouselHomeParam) {
            adCarouselParam = homeParam

            findViewById<AppCompatTextView>(R.id.lhacSectionTitleTxt).text = homeParam.sectionTitle

            findViewById<AppCompatTextView>(R.id.lhacSectionTitleTxt).visibility = if (homeParam.sectionTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            setAspectRatio(homeParam.aspectRatio)
            adapter.adResponses = homeParam.items
            // Page 1 is the first real ad when there are several ads. With one ad the pager has a
            // single page, and ViewPager clamps the index to 0.
            findViewById<ViewPager>(R.id.lhacViewPager).currentItem = 1
            findViewById<PageIndicatorView>(R.id.lhacPageIndicatorView).visibility = if (homeParam.items.size >= 2) View.VISIBLE else View.GONE
            // The indicator counts real ads, not pager pages.
            findViewById<PageIndicatorView>(R.id.lhacPageIndicatorView).setCount(homeParam.items.size)
            findViewById<ConstraintLayout>(R.id.lhacLoadingContainer).visibility = View.GONE
            // Cancelling and resetting the flag first lets new data restart the timer with its own
            // interval, rather than being blocked by an earlier post.
            autoCycleHandler.removeCallbacks(automaticCycleIntervalRunnable)
            isAutoCycling = false
            postDelayAutoCycleRunnableIfNeeded()
        }
    }

    fun showPlaceHolder() {
        // Loading state before setParam, which hides the loading container again.
        setAspectRatio(2)
        findViewById<AppCompatTextView>(R.id.lhacSectionTitleTxt).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.lhacLoadingContainer).visibility = View.VISIBLE
    }
}
