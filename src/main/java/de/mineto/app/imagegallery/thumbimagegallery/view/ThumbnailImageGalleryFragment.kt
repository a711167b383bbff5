/*
 * Shows the image URLs from the fragment arguments in a full-screen pager, with a horizontal
 * thumbnail strip below it and a toolbar that carries the title and a back action. The pager and
 * the strip are tied together through selectedPosition in the shared view model. A swipe or a
 * thumbnail tap changes the page, the page callback writes the new position, and the observer
 * moves the thumbnail highlight. The position is seeded before the pager is moved to it, and the
 * adapter's pageLiveData switches swiping on and off.
 */
package de.mineto.app.imagegallery.thumbimagegallery.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.observeLiveDataInView
import app.click.debounce.observeLiveEventInView
import app.click.debounce.setVisibilityState
import app.gallery.di.imageGalleryModule
import app.gallery.nav.ImageGalleryNavigator
import app.gallery.viewmodel.ImageGalleryViewModel
import viewmodel.ViewModelProviderFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import app.navigation3.AppNavigator
import app.screen.ScreenSetup
import binding2.ScreenBinding
import de.mineto.app.style.view.fragment.FullScreenFragment
import gallery.R
import gallery2.GalleryAdapter
import gallery2.PageChangeListener
import gallery3.ImageGalleryAdapter
import gallery3.SpacingDecoration
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key

class ThumbnailImageGalleryFragment : FullScreenFragment(R.layout.fragment_thumbnail_image_gallery) {

    override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    private val component = Component(listOf(imageGalleryModule))

    private val navigator: AppNavigator by lazy { AppNavigator(findNavController()) }

    private val viewModel: ImageGalleryViewModel by lazy {
        val owner: ViewModelStoreOwner = this
        // The factory resolves the view model from the Katana component.
        val factory = ViewModelProviderFactory {
            val name = viewModelName(ImageGalleryViewModel::class.java, null)
            // Looks up the ViewModel bound under the name from viewModelName. ViewModelProvider
            // calls this factory only when the fragment's ViewModelStore holds no instance, so a
            // recreated view gets the same selectedPosition.
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, name), false, null).value as ViewModel
        }
        ViewModelProvider(owner, factory).get(ImageGalleryViewModel::class.java)
    }

    private val title: String by lazy { ImageGalleryNavigator.titleFromBundle(arguments) }

    private val imageUrls: Array<String> by lazy { ImageGalleryNavigator.imageUrlsFromBundle(arguments) }

    private val initialPosition: Int by lazy { ImageGalleryNavigator.indexFromBundle(arguments) }

    /**
     * Both adapters are held by the fragment rather than the view, so they outlive a recreated
     * view and are attached again to the new widgets. Both are built from the same URL list, so a
     * thumbnail index is also a page index.
     */
    private val pagerAdapter: GalleryAdapter by lazy { GalleryAdapter(imageUrls.toList()) }

    private val thumbnailAdapter: ImageGalleryAdapter by lazy { ImageGalleryAdapter(imageUrls.toList()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenSetup.fullScreen.action()

        val viewBinding = ScreenBinding.bind(view)

        viewBinding.toolbar.setNavigationOnClickListener { navigator.navigateBack() }
        viewBinding.toolbar.title = title

        // Keeps a position that a surviving view model already holds and falls back to the
        // arguments only when none is set.
        viewModel.selectedPosition.value = viewModel.selectedPosition.value ?: initialPosition
        // Page changes update the selected position in the view model.
        val callback = PageChangeListener(::selectThumbnail)
        val hasMultiplePages = imageUrls.size > 1
        // With one image the callback is not registered, so the highlight stays on the seeded
        // index.
        updateIndicator(hasMultiplePages, viewBinding, callback)

        pagerAdapter.apply {
            viewBinding.pager.adapter = this
            // The explicit receiver is needed because inside apply this refers to the adapter.
            // Turning off user input blocks swipes but not the setCurrentItem calls from thumbnail
            // taps.
            this@ThumbnailImageGalleryFragment.observeLiveEventInView(pageLiveData) { enabled: Boolean ->
                setPagingEnabled(viewBinding, enabled)
            }
        }

        thumbnailAdapter.apply {
            viewBinding.recyclerView.adapter = this
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            viewBinding.recyclerView.addItemDecoration(
                SpacingDecoration(resources.getDimensionPixelOffset(de.mineto.app.style.R.dimen.spacing_sm_0))
            )
            // A tap only scrolls the pager, with animation. The selection follows from the page
            // callback writing selectedPosition and the observer below updating selectedIndex.
            clickActions = ImageGalleryAdapter.ClickActions { scrollToPage(viewBinding, it) }
        }

        // Runs after the pager adapter is attached so there are pages to jump to; false skips the
        // animation.
        viewBinding.pager.setCurrentItem(viewModel.selectedPosition.value ?: initialPosition, false)
        observeLiveDataInView(viewModel.selectedPosition) { position: Int ->
            thumbnailAdapter.selectedIndex = position
        }
    }

    private fun selectThumbnail(selection: Int) {
        viewModel.selectedPosition.value = selection
    }

    private fun setPagingEnabled(binding: ScreenBinding, enabled: Boolean) {
        binding.pager.isUserInputEnabled = enabled
    }

    private fun scrollToPage(binding: ScreenBinding, id: Int) {
        binding.pager.setCurrentItem(id, true)
    }

    private fun updateIndicator(
        shouldShowIndicator: Boolean,
        viewBinding: ScreenBinding,
        pageChangeCallback: ViewPager2.OnPageChangeCallback
    ) {
        if (shouldShowIndicator) {
            viewBinding.cardView.setVisibilityState(ClickModeDefault)
            viewBinding.pager.registerOnPageChangeCallback(pageChangeCallback)
        } else {
            viewBinding.cardView.setVisibilityState(ClickModeDebounce)
        }
    }
}
