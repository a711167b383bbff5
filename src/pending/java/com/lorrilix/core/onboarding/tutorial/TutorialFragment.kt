/*
 * Shows the onboarding tutorial as a swipeable pager and reveals a next button on the last page.
 * Page contents come from the shared content factory, are wrapped as DefaultTutorialItem and
 * handed to TutorialAdapter, whose left and right tap callbacks step the pager only while page
 * changes are enabled. Selecting the last page fades the button in and the page indicator out.
 * Tapping the button records completion through the view model and then tells the onboarding
 * listener this step is done.
 */
package com.lorrilix.core.onboarding.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.lorrilix.core.onboarding.BaseOnBoardingFragment
import com.lorrilix.core.views.page_indicator.PageIndicatorView
import res.R

class TutorialFragment : BaseOnBoardingFragment() {

    /**
     * Whether taps on the tutorial pages may change the current page
     */
    private var mPageChangeEnabled = false

    private var mRootView: View? = null

    private var mTutorialAdapter: TutorialAdapter? = null

    /**
     * Distance the button slides down when hidden; the indicator moves half of it while the button
     * shows.
     */
    private val mNextTranslation: Float by lazy {
        resources.getDimension(R.dimen.lorrilix_x4)
    }

    /**
     * Scoped to this fragment, so the model lives as long as the fragment does.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this).get(TutorialViewModel::class.java)
    }

    private fun setNextVisibility(show: Boolean) {
        // Alpha alone cannot reveal a hidden view, so the button is made visible first. Hiding
        // leaves it visible at alpha 0, but disabled so it ignores taps.
        if (nextBtnView.visibility != View.VISIBLE) {
            nextBtnView.visibility = View.VISIBLE
        }
        nextBtnView.isEnabled = show

        // Both views animate together over 400 ms, the indicator always doing the opposite of the
        // button.
        AdditiveAnimator(400L)
            .target(nextBtnView)
            .alpha(if (show) 1.0f else 0.0f)
            .translationY(if (show) 0.0f else mNextTranslation)
            .target(pageIndicatorView)
            .alpha(if (show) 0.0f else 1.0f)
            .translationY(if (show) mNextTranslation / 2.0f else 0.0f)
            .start()
    }

    private fun setupTutorialPager() {

        val tutorialItems =
            TutorialContentFactoryProvider.factory.getContent().map { DefaultTutorialItem(it) }

        mTutorialAdapter = TutorialAdapter(tutorialItems, object : TutorialAdapter.TutorialListener {

            override fun onLeftClick() {
                if (mPageChangeEnabled) {
                    // Stops at the first page.
                    if ((viewPager as ViewPager).currentItem > 0) {
                        (viewPager as ViewPager).setCurrentItem((viewPager as ViewPager).currentItem - 1, true)
                    }
                }
            }

            override fun onRightClick() {
                if (mPageChangeEnabled) {
                    if ((viewPager as ViewPager).currentItem < (viewPager as ViewPager).childCount) {
                        (viewPager as ViewPager).setCurrentItem((viewPager as ViewPager).currentItem + 1, true)
                    }
                }
            }
        })
        (viewPager as ViewPager).adapter = mTutorialAdapter
        (viewPager as ViewPager).offscreenPageLimit = tutorialItems.size - 1


        (viewPager as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
                // nothing to do
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // nothing to do
            }

            override fun onPageSelected(position: Int) {
                // Only the last index shows the next button; any other page hides it again, for
                // example when swiping back from the last page.
                setNextVisibility(position == tutorialItems.lastIndex)
            }
        })
    }


    /**
     * Each read searches the view tree again, and requireView throws when the fragment has no
     * view.
     */
    val nextBtnView: View get() = requireView().findViewById<AppCompatButton>(R.id.ftNextBtn)

    val viewPager: View get() = requireView().findViewById<ViewPager>(R.id.ftPagerView)

    val pageIndicatorView: View get() = requireView().findViewById<PageIndicatorView>(R.id.lorrilixTutorialPageIndicator)

    /**
     * The inflated root, or null before onCreateView has run.
     */
    override fun getRootView(): View? = mRootView

    override fun onTrackScreen() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment manager adds it to the container.
        mRootView = inflater.inflate(R.layout.lorrilix_fragment_tutorial, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Completion is persisted before the listener moves onboarding on.
        nextBtnView.setOnClickListener {
            mViewModel.onTutorialCompleted()
            mListener.onStepCompleted(this)
        }

        // Pager setup looks up views, so it must run after the layout exists.
        setupTutorialPager()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
