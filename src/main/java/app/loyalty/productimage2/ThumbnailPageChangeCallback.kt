/*
 * Keeps exactly one thumbnail active, the one whose index equals the page the ViewPager2 selects;
 * a position past the list leaves all thumbnails inactive.
 */
package app.loyalty.productimage2

import androidx.viewpager2.widget.ViewPager2
import de.mineto.app.style.view.ProductThumbnailView

class ThumbnailPageChangeCallback(private val thumbnailViews: List<ProductThumbnailView>) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        setActiveThumbnail(position)
    }

    private fun setActiveThumbnail(position: Int) =
        thumbnailViews.forEachIndexed { index, thumbnailView -> thumbnailView.setActiveState(index == position) }
}
