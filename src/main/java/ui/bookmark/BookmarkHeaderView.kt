/*
 * A FrameLayout that inflates a tertiary button layout into itself and hands the binding of header
 * data and its click action to NotificationBookmarksViewBinder.
 */
package ui.bookmark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.binding5.ButtonTertiaryBinding
import app.notification.ui.NotificationBookmarksViewBinder
import app.viewdata.FenneLixElement

class BookmarkHeaderView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Attaching to this view adds the inflated layout as its child during construction.
     */
    private val binding: ButtonTertiaryBinding =
        ButtonTertiaryBinding.inflate(LayoutInflater.from(getContext()), this, true)

    private val bindBookmarkHeader by lazy {
        NotificationBookmarksViewBinder()
    }

    val title: TextView by lazy {
        binding.textView
    }

    fun bind(item: FenneLixElement.HeaderViewData, action: () -> Unit) {
        bindBookmarkHeader.bind(this, item, action)
    }
}
