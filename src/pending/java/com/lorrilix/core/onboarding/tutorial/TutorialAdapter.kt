/*
 * Feeds tutorial items to a ViewPager, building each page's view on demand and turning taps into
 * left or right callbacks. A touch listener stores where the finger went down in a shared field,
 * and the click listener compares that position with the page width.
 */
package com.lorrilix.core.onboarding.tutorial

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class TutorialAdapter(
    private val mTutorialItems: List<TutorialItem>,
    private val mTutorialListener: TutorialListener
) : PagerAdapter() {

    /**
     * Last ACTION_DOWN x position, shared by every page's listeners and overwritten by each new
     * touch.
     */
    private var mCurrentX: Float = 0.0f

    interface TutorialListener {
        fun onLeftClick()
        fun onRightClick()
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int = mTutorialItems.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val tutorialItem = mTutorialItems.get(position)

        tutorialItem.init(context)

        val view = mTutorialItems.get(position).view

        // remembers where the touch started so the click can be mapped to left or right
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    mCurrentX = event.x;
                }
                // Returning false leaves the gesture unconsumed so the click listener still fires.
                return false;
            }
        })

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps in the left third go back and taps past the middle go forward; for a width
                // of 300, x below 100 is left, above 150 is right, and the band between does
                // nothing.
                if (mCurrentX < v.width / 3) {
                    mTutorialListener.onLeftClick();
                } else if (mCurrentX > v.width / 2) {
                    mTutorialListener.onRightClick();
                }
            }
        })

        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
