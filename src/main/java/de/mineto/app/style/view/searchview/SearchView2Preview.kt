/*
 * Wraps a SearchView2 as a tap target: the inner view is created lazily and added as a child, with
 * the back button switched to the search icon and its text field made unfocusable, so taps go to
 * the search click listener instead of editing text.
 */
package de.mineto.app.style.view.searchview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import app.click.debounce.setDebouncedClick

class SearchView2Preview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setOnSearchClickListener(action: () -> Unit) {
        searchView.editText.setDebouncedClick { action() }
    }
    fun setOnVoiceClickListener(action: () -> Unit) {
        searchView.voiceRecognitionButton.setDebouncedClick { action() }
    }

    /**
     * Declared above init so the delegate exists when init first reads it; that read builds the
     * view and adds it.
     */
    private val searchView by lazy {
        SearchView2(context, attrs, defStyleAttr).also { addView(it) }
    }

    fun setSearchIconDrawable(@DrawableRes drawableId: Int) {
        searchView.setSearchIconDrawable(drawableId)
    }

    init {
        with(searchView) {
            toggleBackButtonVisibility(false)
            editText.isFocusable = false
            editText.isFocusableInTouchMode = false
            // Returning true consumes the long press before the text field's own handling.
            editText.setOnLongClickListener { true }
        }
    }
}
