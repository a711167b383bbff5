/*
 * Builds the home screen by placing content from HomeViewModel LiveData into three LinearLayout
 * containers (top, static, dynamic) inside a scroll view. Each static emission rebuilds its
 * container from scratch, and the fragment passes its lifecycle callbacks on to every static item.
 * Dynamic results are matched against existing children by contentId, so each view is updated in
 * place, removed or created. The top slot holds one ad carousel kept in topCarouselView. A
 * LorrilixSettings flag records whether top content was shown, so the next onViewCreated can add a
 * placeholder carousel before data arrives.
 */
package com.lorrilix.core.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.lorrilix.core.IntentProvider
import com.lorrilix.core.R
import com.lorrilix.core.home.content.HomeContent
import com.lorrilix.core.home.content.HomeContentView
import com.lorrilix.core.home.content.ad.AdCarouselHomeContentView
import com.lorrilix.core.home.content.product.HomeContentItemListener
import com.lorrilix.core.home.content.product.carousel.ProductCarouselHomeContentView
import com.lorrilix.core.home.content.product.hero.HeroProductHomeContentView
import com.lorrilix.core.networking.home.HomeItem
import com.lorrilix.core.networking.home.HomeType
import com.lorrilix.core.support.BaseFragment
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.tutorial.TutorialCoordinator
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialSource
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.util.resource.ResourceStatus

open class HomeFragment : BaseFragment(), TutorialSource {

    /**
     * The one carousel in the top container, either the placeholder from onViewCreated or one
     * built from data; later results reuse it through setParam instead of adding a second one, and
     * it is null while no top content is shown.
     */
    private var topCarouselView: AdCarouselHomeContentView? = null

    /**
     * Scoped to the activity, so the view model and its LiveData outlive this fragment's view and
     * are shared with other fragments of the same activity; lazy, so it is first created on
     * access, which needs the fragment to be attached.
     */
    protected val viewModel: HomeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }

    /**
     * searchBtn looks up the view through requireView, so this must only run once the view exists,
     * as it does from onViewCreated.
     */
    protected open fun setupSearchButton() {
        searchBtn.setOnClickListener {
            viewModel.showSearch()
        }
    }

    protected open fun setupTitle() {
        requireView().findViewById<AppCompatTextView>(R.id.fhTitleTxt).setText(R.string.homeTitle)
    }

    protected open fun setupLogo() {
        // no logo in default implementation
    }

    companion object {
        const val TAG = "HomeFragment"

        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Resolved on each access through rootLyt, so it is only valid between onCreateView and
     * onDestroyView.
     */
    override val rootView: View get() = rootLyt

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.Home)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every emission clears the static container and re-adds each content's view, calling init
        // before addView and onViewCreated after it; a null list leaves the container empty.
        viewModel.staticHomeContent.observe(viewLifecycleOwner, { contentViews ->
            requireView().findViewById<LinearLayout>(R.id.fhStaticContainerLyt).removeAllViews()

            contentViews?.forEach { content ->
                content.init(requireActivity())
                requireView().findViewById<LinearLayout>(R.id.fhStaticContainerLyt).addView(content.view)
                content.onViewCreated(savedInstanceState)
            }
        })

        // Only a SUCCESS result changes the views; any other status or a null result leaves them
        // as they are and only clears the top-content flag.
        viewModel.dynamicHomeContent.observe(viewLifecycleOwner, { result ->
            if (result?.status === ResourceStatus.SUCCESS) {
                // set top home content
                val topHomeContent = result.value?.topHomeContent
                if (topHomeContent != null) {
                    // An existing carousel, placeholder or earlier one, is fed the new params, so
                    // repeated results never stack carousels.
                    if (topCarouselView != null) {
                        topCarouselView?.setParam(topHomeContent.params)
                    } else {
                        // A null return (unknown type or no context) adds nothing; otherwise the
                        // new view loses its top margin and is stored as the carousel for later
                        // reuse.
                        createHomeContentView(topHomeContent)?.apply {
                            (this as HomeContentView).removeTopMargin()
                            requireView().findViewById<LinearLayout>(R.id.fhTopContainerLyt).addView(this)
                            topCarouselView = this as AdCarouselHomeContentView
                        }
                    }

                    // Persisted so the next onViewCreated shows a placeholder carousel at once
                    // instead of an empty top slot.
                    LorrilixSettings.from(context)
                        .setShowTopHomeContent(true)
                } else {
                    // Dropping the reference as well as the views makes the next top item build a
                    // fresh carousel.
                    requireView().findViewById<LinearLayout>(R.id.fhTopContainerLyt).removeAllViews()
                    topCarouselView = null

                    LorrilixSettings.from(context)
                        .setShowTopHomeContent(false)
                }

                // clean up outdated content views
                for (i in requireView().findViewById<LinearLayout>(R.id.fhDynamicContainerLyt).childCount - 1 downTo 0) {
                    // Walking indices from last to first keeps the unvisited children at their
                    // positions when one is removed.
                    val view = requireView().findViewById<LinearLayout>(R.id.fhDynamicContainerLyt).getChildAt(i)

                    if (view is HomeContentView) {
                        // Removal happens only when the new list is non-null and has no item with
                        // this contentId; a null list yields null, not false, so views stay.
                        // Example: children A, B, C and new items B, D remove A and C.
                        if (result.value?.appendedHomeContent?.any { item -> item.params.id == view.contentId } == false) {
                            requireView().findViewById<LinearLayout>(R.id.fhDynamicContainerLyt).removeView(view)
                        }
                    }
                }

                // update or add dynamic home content
                result.value?.appendedHomeContent?.forEach { homeItem ->
                    val preExistingView = requireView().findViewById<LinearLayout>(R.id.fhDynamicContainerLyt).let { viewGroup ->
                        var foundView: HomeContentView? = null

                        // Linear search of the current children for the first view whose contentId
                        // matches this item.
                        for (i in 0 until viewGroup.childCount) {
                            val view = requireView().findViewById<LinearLayout>(R.id.fhDynamicContainerLyt)
                                .getChildAt(i) as HomeContentView

                            if (view.contentId == homeItem.params.id) {
                                foundView = view
                                break
                            }
                        }

                        return@let foundView
                    }

                    // Matched views are updated where they stand and new ones are appended at the
                    // end. Example: after cleanup children are B; items B, D update B and add D
                    // after it. A changed order in the list does not move existing views.
                    if (preExistingView != null) {
                        preExistingView.setParam(homeItem.params)
                    } else {
                        createHomeContentView(homeItem)?.let { contentView ->
                            requireView().findViewById<LinearLayout>(R.id.fhDynamicContainerLyt).addView(contentView)
                        }
                    }
                }


            } else {
                LorrilixSettings
                    .from(context)
                    .setShowTopHomeContent(false)
            }
        })

        setupLogo()
        setStatusBarColor(rootView)

        // Posted so the scroll runs after the current layout work, resetting the screen to its
        // top.
        requireView().findViewById<NestedScrollView>(R.id.fhScrollLyt).post {
            requireView().findViewById<NestedScrollView>(R.id.fhScrollLyt).scrollTo(0, 0)
        }

        // Opens the profile screen only if the provider returns an intent, but reports the tap to
        // the tutorial coordinator in every case.
        requireView().findViewById<AppCompatImageButton>(R.id.fhUserProfileBtn).setOnClickListener {
            IntentProvider.getIntent(IntentProvider.Type.USER_PROFILE)?.let { intent ->
                startActivity(intent)
            }
            TutorialCoordinator.getInstance().handleEvent(this, TutorialEvent.USER_PROFILE_TAPPED)
        }

        setupTitle()
        setupSearchButton()

        // when settings say that top home content is showing, add a carousel placeholder view
        context?.let { c ->
            val lorrilixSettings = LorrilixSettings.from(c)
            // Observers registered above get values only once the view lifecycle is started, which
            // is after this method, so a SUCCESS result finds this placeholder and updates it
            // through setParam.
            if (lorrilixSettings.showTopHomeContent) {
                val view = AdCarouselHomeContentView(c)
                view.showPlaceHolder()
                view.removeTopMargin()
                // Created directly rather than through createHomeContentView, so the click
                // listener must be attached here.
                addHomeContentItemListenerToView(view)
                requireView().findViewById<LinearLayout>(R.id.fhTopContainerLyt).addView(view)
                topCarouselView = view
            }
        }
    }

    /**
     * This and the following lifecycle overrides pass the event to each static content in the view
     * model's current list and do nothing while it is null.
     */
    override fun onStart() {
        super.onStart()

        viewModel.staticHomeContent.value?.forEach { c ->
            c.onStart()
        }
    }

    override fun onStop() {
        super.onStop()

        viewModel.staticHomeContent.value?.forEach { c ->
            c.onStop()
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.staticHomeContent.value?.forEach { c ->
            c.onResume()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewModel.staticHomeContent.value?.forEach { c ->
            c.onDestroyView()
        }
    }

    /**
     * All static contents write into the one outState Bundle; the restored Bundle is the one
     * handed to their onViewCreated in the static observer.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        viewModel.staticHomeContent.value?.forEach { c ->
            c.onSaveInstanceState(outState)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()

        viewModel.staticHomeContent.value?.forEach { c ->
            c.onLowMemory()
        }
    }

    /**
     * Product taps go to showProduct and URL taps to showAd, with a null title replaced by an
     * empty string.
     */
    private fun addHomeContentItemListenerToView(view: HomeContentView) {
        view.homeContentItemListener = object : HomeContentItemListener {
            override fun onItemClick(product: UIProduct) {
                viewModel.showProduct(product)
            }

            override fun onURLClick(title: String?, url: String) {
                viewModel.showAd(title ?: "", url)
            }
        }
    }

    /**
     * Maps homeType to one of three view classes; any other type, or a missing context, returns
     * null so the caller adds nothing. Params and the click listener are set before the view is
     * returned.
     */
    private fun createHomeContentView(item: HomeItem): View? {
        var view: HomeContentView? = null
        context?.let { c ->
            when (item.homeType) {
                HomeType.heroProduct -> {
                    view = HeroProductHomeContentView(c)
                }
                HomeType.productCarousel -> {
                    view = ProductCarouselHomeContentView(c)
                }
                HomeType.adCarousel -> {
                    view = AdCarouselHomeContentView(c)
                }
                else -> {
                }
            }

            view?.setParam(item.params)

            view?.let { homeContentView ->
                addHomeContentItemListenerToView(homeContentView)
            }
        }

        return view as View?
    }

    /**
     * Each accessor below calls requireView and findViewById on every use, so it throws
     * IllegalStateException when the fragment has no view.
     */
    private val rootLyt: View get() = requireView().findViewById<ConstraintLayout>(R.id.fhRootLyt)
    val contentView: View get() = requireView().findViewById<NestedScrollView>(R.id.fhScrollLyt)
    val logoImg: AppCompatImageView get() = requireView().findViewById<AppCompatImageView>(R.id.fhLogoImg)
    /**
     * Despite its name, this resolves the user profile button.
     */
    val receiptsPlaceHolder: View get() = requireView().findViewById<AppCompatImageButton>(R.id.fhUserProfileBtn)
    val searchBtn: View get() = requireView().findViewById<AppCompatImageButton>(R.id.fhSearchBtn)
    val toolbar: View get() = requireView().findViewById<Toolbar>(R.id.fhToolbar)
}
