/*
 * Forwards each ViewPager2 page selection to the given callback with the selected position.
 */
package gallery2

import androidx.viewpager2.widget.ViewPager2

class PageChangeListener(
    private val callback: (Int) -> Unit
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        callback(position)
    }
}
