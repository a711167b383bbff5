package gallery2

import androidx.viewpager2.widget.ViewPager2

class PageChangeListener(
    private val callback: (Int) -> Unit
) : ViewPager2.i_2() {

    /**
     * Forwards the position unchanged to callback.
     */
    override fun c(position: Int) {
        callback(position)
    }
}
