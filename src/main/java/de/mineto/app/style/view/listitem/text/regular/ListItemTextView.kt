/*
 * A list row with a title, an optional subtitle, two dividers and an option to drop the content's
 * bottom margin. The init block inflates the layout and reads the XML attributes into the text
 * views and three cached flags. setInitialValues then applies them through the same public setters
 * a view holder calls later.
 */
package de.mineto.app.style.view.listitem.text.regular

import android.content.Context
import android.util.AttributeSet
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import androidx.constraintlayout.widget.ConstraintLayout
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentListItemTextBinding
import de.mineto.app.style.view.listitem.common.view.ListItemView

class ListItemTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ListItemView(context, attrs, defStyleAttr) {

    // region COMPONENT LIFECYCLE
    private val binding by lazy { ComponentListItemTextBinding.bind(this) }
    // endregion COMPONENT LIFECYCLE

    // region COMPONENT LATE VALUES
    private var title: CharSequence? get() = binding.listItemTextTitleTextView.text
        set(value) { binding.listItemTextTitleTextView.text = value }
    private var subtitle: CharSequence? get() = binding.listItemTextSubtitleTextView.text
        set(value) { binding.listItemTextSubtitleTextView.text = value }
    /**
     * These flags hold the XML values until setInitialValues applies them, and the divider setters
     * keep them current afterwards.
     */
    private var isTopDividerVisible: Boolean? = null
    private var isBottomDividerVisible: Boolean? = null
    private var onlyTopMargin: Boolean? = null
    // endregion COMPONENT LATE VALUES

    init {
        inflate(context, R.layout.component_list_item_text, this)

        // The typed array is recycled once all five attributes are read. Missing booleans default
        // to false and missing strings read as null.
        context.obtainStyledAttributes(attrs, R.styleable.ListItemTextView).run {
            title = getString(R.styleable.ListItemTextView_listItemTextView_title)
            subtitle = getString(R.styleable.ListItemTextView_listItemTextView_subtitle)
            isTopDividerVisible = getBoolean(
                R.styleable.ListItemTextView_listItemTextView_is_top_divider_visible,
                false
            )
            isBottomDividerVisible = getBoolean(
                R.styleable.ListItemTextView_listItemTextView_is_bottom_divider_visible,
                false
            )
            onlyTopMargin = getBoolean(
                R.styleable.ListItemTextView_listItemTextView_onlyTopMargin,
                false
            )
            recycle()
        }

        setInitialValues()
    }

    // region ViewSetters
    fun setSubtitle(text: String?) {
        // A null only applies the ClickModeDebounce visibility state and leaves the old subtitle
        // text in place. Non-null text is written and the ClickModeDefault state is applied.
        if (text != null) {
            subtitle = text
            binding.listItemTextSubtitleTextView.setVisibilityState(ClickModeDefault.instance)
        } else {
            binding.listItemTextSubtitleTextView.setVisibilityState(ClickModeDebounce.instance)
        }
    }

    /**
     * Same rule as setSubtitle: null keeps the current title text and applies the
     * ClickModeDebounce state.
     */
    fun setTitle(text: String?) {
        if (text != null) {
            title = text
            binding.listItemTextTitleTextView.setVisibilityState(ClickModeDefault.instance)
        } else {
            binding.listItemTextTitleTextView.setVisibilityState(ClickModeDebounce.instance)
        }
    }

    /**
     * Sets the content holder's bottom margin to zero when asked. With false, the layout's margin
     * stays, so a zeroed margin is not restored.
     */
    private fun onlyKeepTopMargin(onlyTopMargin: Boolean) {
        val params = binding.lineItemContentHolder.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = if (onlyTopMargin) 0 else params.bottomMargin
        binding.lineItemContentHolder.layoutParams = params
    }

    // endregion ViewSetters

    // region SETTER METHODS
    private fun setInitialValues() {
        // Title and subtitle already hold the XML values. Passing them through the setters also
        // applies the visibility state, and a missing attribute reads back as empty text and is
        // passed on as null.
        setTitle(title?.takeIf { it.isNotEmpty() }?.toString())
        setSubtitle(subtitle?.takeIf { it.isNotEmpty() }?.toString())
        setTopDividerVisibility(isTopDividerVisible ?: false)
        setBottomDividerVisibility(isBottomDividerVisible ?: false)
        onlyKeepTopMargin(onlyTopMargin ?: false)
        // Rows start without a click listener.
        setOnClickListener(null)

        // Asks for a new layout pass so the margin and visibility changes take effect.
        requestLayout()
    }

    /**
     * Records the flag before delegating to the inherited setViewVisibility for the bottom
     * divider.
     */
    fun setBottomDividerVisibility(isVisible: Boolean) {
        isBottomDividerVisible = isVisible

        with(binding.textListItemBottomDividerView) {
            setViewVisibility(this, isVisible)
        }
    }

    fun setTopDividerVisibility(isVisible: Boolean) {
        isTopDividerVisible = isVisible

        with(binding.textListItemTopDividerView) {
            setViewVisibility(this, isVisible)
        }
    }
    // endregion SETTER METHODS
}
