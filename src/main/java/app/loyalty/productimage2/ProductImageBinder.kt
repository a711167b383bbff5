/*
 * Fills a product image area from a loyalty points campaign product: a ViewPager2 of images, a row
 * of thumbnails and a row of signet images. bind runs these three steps, and the caller supplies
 * views and callbacks through the Views and Actions holders. Thumbnails and pager stay in step
 * both ways: a thumbnail click marks it active and scrolls the pager, and the registered
 * ThumbnailPageChangeCallback marks the thumbnail for each page the pager selects.
 */
package app.loyalty.productimage2

import android.content.res.Resources
import androidx.viewpager2.widget.ViewPager2
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityAll
import app.click.debounce.setVisibilityState
import app.discovery.resources.LoyaltyStrings
import app.loyalty.productimage.AlviLiaImage
import app.loyalty.productimage.AlviLiaImageAdapter
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Product as LoyaltyPointsCampaignProduct
import de.mineto.app.style.view.ProductThumbnailView
import de.mineto.app.style.view.image.SmartImageView

class ProductImageBinder(private val res: Resources) {
    fun bind(product: LoyaltyPointsCampaignProduct, views: Views, actions: Actions) {
        bindProductImages(product, views, actions)
        bindThumbnails(product, views.alviLiaImagePager, views.thumbnailViews)
        bindSignetImages(product, views.signetViews)
    }

    private fun bindProductImages(product: LoyaltyPointsCampaignProduct, views: Views, actions: Actions) {
        views.productImageViewPageAdapter.onProductImageClick = actions.imageClickListener

        views.alviLiaImagePager.adapter = views.productImageViewPageAdapter

        // Each image URL becomes an AlviLiaImage carrying the product's isAvailable flag, so every
        // page shares one availability value.
        views.productImageViewPageAdapter.submitList(
            product.images.map { imageUrl -> AlviLiaImage(imageUrl = imageUrl.toString(), isAvailable = product.isAvailable) }
        )

        // From here on, page changes, including swipes, drive the thumbnails' active state through
        // this callback.
        views.alviLiaImagePager.registerOnPageChangeCallback(actions.thumbnailViewPagerCallback)
    }

    private fun bindSignetImages(product: LoyaltyPointsCampaignProduct, signetViews: List<SmartImageView>) =
        product.signets.forEachIndexed { index, signetImage ->
            if (index < signetViews.size) {
                val signetImageView = signetViews[index]
                signetImageView.imageUrl = signetImage.toString()
                signetImageView.setVisibilityState(ClickModeDefault.instance)
            }
        }

    private fun bindThumbnails(
        product: LoyaltyPointsCampaignProduct,
        alviLiaImagePager: ViewPager2,
        thumbnailViews: List<ProductThumbnailView>
    ) {
        // With zero or one image, no thumbnail is filled; every thumbnail view goes through
        // setVisibilityAll with ClickModeDebounce.instance.
        if (product.images.size <= 1) {
            thumbnailViews.setVisibilityAll(ClickModeDebounce.instance)
        } else {
            product.images.forEachIndexed { index, image ->
                if (index < thumbnailViews.size) {
                    val thumbnailView = thumbnailViews[index]
                    thumbnailView.imageSource = image.toString()
                    thumbnailView.setActiveState(index == 0)
                    thumbnailView.setDebouncedClick {
                        selectImage(index, thumbnailViews, alviLiaImagePager)
                    }
                    thumbnailView.setVisibilityState(ClickModeDefault.instance)
                    // The description uses one-based positions, so the thumbnail at index 0 is
                    // described with 1.
                    thumbnailView.contentDescription = res
                        .getString(LoyaltyStrings.thumbnailContentDescription, index + 1)
                }
            }
        }
    }

    /**
     * The thumbnail is marked active before the pager scrolls; when the page actually changes, the
     * callback then sets the same state again.
     */
    private fun selectImage(index: Int, thumbnailViews: List<ProductThumbnailView>, viewPager: ViewPager2) {
        updateActiveThumbnail(index, thumbnailViews)
        viewPager.setCurrentItem(index, true)
    }

    private fun updateActiveThumbnail(index: Int, thumbnailViews: List<ProductThumbnailView>) =
        thumbnailViews.forEachIndexed { i, thumbnailView -> thumbnailView.setActiveState(i == index) }

    data class Views(
        val alviLiaImagePager: ViewPager2,
        val thumbnailViews: List<ProductThumbnailView>,
        val signetViews: List<SmartImageView>,
        val productImageViewPageAdapter: AlviLiaImageAdapter,
    )

    data class Actions(
        val thumbnailViewPagerCallback: ThumbnailPageChangeCallback,
        val imageClickListener: (photoPosition: Int) -> Unit
    )
}
