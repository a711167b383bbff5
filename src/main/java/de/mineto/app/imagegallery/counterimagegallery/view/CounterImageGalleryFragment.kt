/*
 * Shows the image URLs from the fragment arguments in a full-screen pager with a back button and a
 * text counter for the current page. The view model from the Katana component holds
 * selectedPosition. That value is seeded before the pager is moved to it. After that, page changes
 * write it and an observer redraws the counter. The adapter's pageLiveData switches swiping on and
 * off.
 */
package de.mineto.app.imagegallery.counterimagegallery.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.observeLiveDataInView
import app.click.debounce.observeLiveEventInView
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import app.gallery.di.imageGalleryModule
import app.gallery.nav.ImageGalleryNavigator
import app.gallery.viewmodel.ImageGalleryViewModel
import viewmodel.ViewModelProviderFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import app.navigation3.AppNavigator
import app.screen.ScreenSetup
import binding2.BannerBinding
import de.mineto.app.style.view.fragment.FullScreenFragment
import gallery.R
import gallery2.GalleryAdapter
import gallery2.PageChangeListener
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key

class CounterImageGalleryFragment : FullScreenFragment(R.layout.fragment_counter_image_gallery) {

    override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    /**
     * Each fragment instance builds its own Katana component, and the view model factory below
     * resolves from it.
     */
    private val component = Component(listOf(imageGalleryModule))

    private val navigator: AppNavigator by lazy { AppNavigator(findNavController()) }

    private val viewModel: ImageGalleryViewModel by lazy {
        val owner: ViewModelStoreOwner = this
        // The factory resolves the view model from the Katana component.
        val factory = ViewModelProviderFactory {
            val name = viewModelName(ImageGalleryViewModel::class.java, null)
            // Looks up the ViewModel bound under the name that viewModelName gives for
            // ImageGalleryViewModel. ViewModelProvider calls this factory only when the fragment's
            // ViewModelStore has no instance yet, so a recreated view reuses the existing one.
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name), false, null).value as ViewModel
        }
        ViewModelProvider(owner, factory).get(ImageGalleryViewModel::class.java)
    }

    private val imageUrls: Array<String> by lazy { ImageGalleryNavigator.imageUrlsFromBundle(arguments) }

    private val initialPosition: Int by lazy { ImageGalleryNavigator.indexFromBundle(arguments) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenSetup.fullScreen.action()

        val viewBinding = BannerBinding.bind(view)

        viewBinding.backButton.setDebouncedClick { navigator.navigateBack() }

        // Keeps a position that a surviving view model already holds and falls back to the
        // arguments only when none is set. Opened at index 2 and swiped to 4, a recreated view
        // stays on 4.
        viewModel.selectedPosition.value = viewModel.selectedPosition.value ?: initialPosition
        // Page changes update the selected position in the view model.
        val callback = PageChangeListener(::updatePosition)
        val hasMultiplePages = imageUrls.size > 1
        // With fewer than two images the page callback is never registered, so selectedPosition
        // and the counter keep their seeded value.
        updateIndicator(hasMultiplePages, viewBinding, callback)

        val adapter = GalleryAdapter(imageUrls.toList())
        viewBinding.pager.adapter = adapter
        // Setting isUserInputEnabled to false blocks only user swipes, not setCurrentItem.
        observeLiveEventInView(adapter.pageLiveData) { enabled: Boolean ->
            setPagingEnabled(viewBinding, enabled)
        }

        // Runs after the adapter is attached so the pager has pages to jump to; false skips the
        // scroll animation.
        viewBinding.pager.setCurrentItem(viewModel.selectedPosition.value ?: initialPosition, false)
        observeLiveDataInView(viewModel.selectedPosition) { position: Int ->
            updateCounterText(viewBinding, position)
        }
    }

    private fun updatePosition(position: Int) {
        viewModel.selectedPosition.value = position
    }

    private fun setPagingEnabled(binding: BannerBinding, enabled: Boolean) {
        binding.pager.isUserInputEnabled = enabled
    }

    /**
     * Turns the zero-based position into the shown number. Position 0 with five URLs passes 1 and
     * 5 to gallery_counter.
     */
    private fun updateCounterText(binding: BannerBinding, position: Int) {
        binding.titleText.text = resources.getString(
            R.string.gallery_counter,
            position + 1,
            imageUrls.size
        )
    }

    private fun updateIndicator(
        shouldShowIndicator: Boolean,
        viewBinding: BannerBinding,
        pageChangeCallback: ViewPager2.OnPageChangeCallback
    ) {
        if (shouldShowIndicator) {
            viewBinding.card.setVisibilityState(ClickModeDefault)
            viewBinding.pager.registerOnPageChangeCallback(pageChangeCallback)
        } else {
            viewBinding.card.setVisibilityState(ClickModeDebounce)
        }
    }
}
