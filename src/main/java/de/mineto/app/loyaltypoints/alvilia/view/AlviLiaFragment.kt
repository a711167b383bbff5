/*
 * Shows a full-screen detail screen for one loyalty campaign item, built from the navigation
 * arguments. The arguments are turned into campaign data once, on first access. Its texts fill the
 * text views, and its images go to ProductImageBinder together with the pager, the three
 * thumbnails and the three image views. Tapping an image opens the gallery at that position. The
 * navigator, the campaign data and the injected helpers are all created lazily. They are first
 * touched in onViewCreated or onResume, after the fragment has arguments and is attached.
 */
package de.mineto.app.loyaltypoints.alvilia.view

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import de.mineto.app.loyaltypoints.R
import de.mineto.app.loyaltypoints.databinding.FragmentAlviLiaBinding
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.loyalty.productimage.AlviLiaImageAdapter
import app.loyalty.productimage2.ProductImageBinder
import app.loyalty.productimage2.ThumbnailPageChangeCallback
import injection.createLoyaltyPointsComponent
import app.loyalty.navigation.LoyaltyPointsNavigator
import app.navigation.main.BaseNavActivity
import app.loyalty.mapper2.AlviLiaMapper
import app.navigation3.AppNavigator
import org.rewedigital.katana.Key
import app.loyalty2.LoyaltyTracking

class AlviLiaFragment : FullScreenFragment(R.layout.fragment_loyalty_product) {

    /**
     * Lazy because findNavController only works once the fragment is attached to a navigation
     * host.
     */
    private val navigator by lazy { AppNavigator(findNavController()) }

    private val component by lazy { createLoyaltyPointsComponent() }

    private val viewModel by lazy { AlviLiaMapper() }

    /**
     * Computed once from the arguments on first read; every later read, including inside the
     * gallery click, returns the same object.
     */
    private val campaignData by lazy {
        viewModel.toCampaignData(LoyaltyPointsNavigator.getAlviLia(arguments))
    }

    // The injection context is taken from the component right away, the instance only on first use.
    private val presenter: ProductImageBinder by component.context().let { injectionContext ->
        lazy { injectionContext.resolve(Key.of(ProductImageBinder::class.java, null), false).value as ProductImageBinder }
    }

    /**
     * Resolved like presenter; the cast throws if the key resolves to a different type.
     */
    private val imageLoader: AlviLiaImageAdapter by component.context().let { injectionContext ->
        lazy { injectionContext.resolve(Key.of(AlviLiaImageAdapter::class.java, null), false).value as AlviLiaImageAdapter }
    }

    private val tracker: LoyaltyTracking by component.context().let { injectionContext ->
        lazy { injectionContext.resolve(Key.of(LoyaltyTracking::class.java, null), false).value as LoyaltyTracking }
    }

    private var binding: FragmentAlviLiaBinding by autoCleared()

    override fun getScreenType(): ScreenType = ScreenType.FitsSystemWindowScreen()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the full-screen callback and the tracking event also fire again
        // when returning from the gallery.
        BaseNavActivity.fullScreenCallback().invoke()
        tracker.openBonusDetails()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentAlviLiaBinding.bind(view)
        binding.apply {
            toolbar.setNavigationOnClickListener { navigator.navigateBack() }

            // The pairing is overline to priceText, subtitle to infoText, description to
            // detailText and title to titleText.
            priceText.text = campaignData.overline
            infoText.text = campaignData.subtitle
            detailText.text = campaignData.description
            titleText.text = campaignData.title

            // The same list goes to Views and to ThumbnailPageChangeCallback, so both work on the
            // same three views in first-to-third order.
            val thumbnails = listOf(
                thumbnailFirst,
                thumbnailSecond,
                thumbnailThird
            )

            presenter.bind(
                campaignData,
                ProductImageBinder.Views(
                    alviLiaImagePager,
                    thumbnails,
                    listOf(
                        imageFirst,
                        imageSecond,
                        imageThird
                    ),
                    imageLoader
                ),
                ProductImageBinder.Actions(
                    ThumbnailPageChangeCallback(thumbnails),
                    { position: Int ->
                        navigator.termsPage.openGallery(campaignData.images.map { it.toString() }, position)
                    }
                )
            )
        }
    }
}
