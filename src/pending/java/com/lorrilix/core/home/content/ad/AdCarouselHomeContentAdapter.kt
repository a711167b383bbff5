/*
 * PagerAdapter that makes the ad carousel look endless. With more than one ad it adds a copy of
 * the last ad before the first and a copy of the first after the last.
 * translatePositionToInfinitePosition maps pager positions back to indices in adResponses. Each
 * page is a new card created in instantiateItem and removed in destroyItem.
 */
package com.lorrilix.core.home.content.ad

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.lorrilix.core.home.content.product.HomeContentItemListener
import com.lorrilix.core.networking.home.param.AdResponse

internal class AdCarouselHomeContentAdapter(
    private val context: Context,
    private val adListener: HomeContentItemListener
) : PagerAdapter() {

    var adResponses: List<AdResponse> = emptyList()
        set(value) {
            field = value
            // Together with POSITION_NONE in getItemPosition, this makes the pager rebuild every
            // page after new data.
            notifyDataSetChanged()
        }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val adResponse = adResponses[translatePositionToInfinitePosition(position)]
        val view = AdCarouselCardHomeContentView(context)
        view.setAd(adResponse)
        view.homeContentItemListener = adListener
        // Count is at least 2 only when there is more than one ad, the same case in which the
        // carousel view shows its page indicator.
        view.addBottomPadding(count >= 2)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun getItemPosition(any: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getCount(): Int {
        return if (adResponses.size > 1) {
            // Example: 3 ads give count 5, and pager positions 0 to 4 map to ads 2, 0, 1, 2, 0.
            adResponses.size + 2
        } else {
            adResponses.size
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    /**
     * Converts position from this adapter to the position in [adResponses], by handling infinite
     * scroll to the end of the page and to the beginning of the list.
     */
    fun translatePositionToInfinitePosition(position: Int): Int {
        // With zero or one ad every position maps to index 0. With zero ads the count is 0, so
        // instantiateItem is not reached.
        return if (count >= 2) {
            when {
                // count - 3 is the last index of adResponses, so the leading copy shows the last
                // ad.
                position == 0 -> count - 3
                position >= count - 1 -> 0
                else -> position - 1
            }
        } else {
            0
        }
    }
}
