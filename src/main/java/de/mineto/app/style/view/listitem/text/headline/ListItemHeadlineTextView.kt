/*
 * Compound list row that inflates its headline layout into itself, reads the title and two divider
 * flags from XML attributes, then reapplies them through its setters. Titles pass through the
 * public String setter, which also sets the title view's visibility state. Each divider setter
 * stores its flag before forwarding it to the inherited setViewVisibility.
 */
package de.mineto.app.style.view.listitem.text.headline

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentListItemHeadlineTextBinding
import de.mineto.app.style.view.listitem.common.view.ListItemView

class ListItemHeadlineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ListItemView(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Lazy, so bind runs only on first use, which comes after the inflate in init has added the
     * child views.
     */
    private val binding by lazy { ComponentListItemHeadlineTextBinding.bind(this) }

    private val title: CharSequence?
        get() = binding.listItemTextTitleTextView.getText()

    /**
     * Declared above init so their null initializers run first; placed below it, they would
     * overwrite the values read from the attributes.
     */
    private var isTopDividerVisible: Boolean? = null
    private var isBottomDividerVisible: Boolean? = null

    init {
        View.inflate(context, R.layout.component_list_item_headline_text, this)

        context.obtainStyledAttributes(attrs, R.styleable.ListItemHeadlineTextView).apply {
            // Casting to CharSequence? picks the private overload, which stores the raw attribute;
            // setInitialValues then reapplies it through the public one.
            setTitle(title = getString(R.styleable.ListItemHeadlineTextView_listItemHeadlineTextView_title) as CharSequence?)
            isTopDividerVisible =
                getBoolean(R.styleable.ListItemHeadlineTextView_listItemHeadlineTextView_is_top_divider_visible, false)
            isBottomDividerVisible = getBoolean(
                R.styleable.ListItemHeadlineTextView_listItemHeadlineTextView_is_bottom_divider_visible,
                false
            )
        }.recycle()

        setInitialValues()
    }

    private fun setTitle(title: CharSequence?) = with(binding) {
        listItemTextTitleTextView.text = title
    }

    fun setTitle(title: String?) = with(binding) {
        if (title != null) {
            // The cast selects the private overload, so this call does not recurse into itself.
            setTitle(title as CharSequence)
            listItemTextTitleTextView.setVisibilityState(ClickModeDefault.instance)
        } else {
            // A null title leaves the previous text in place and only changes the visibility
            // state.
            listItemTextTitleTextView.setVisibilityState(ClickModeDebounce.instance)
        }
    }

    private fun setInitialValues() {
        setTitle(title = title?.toString())
        setTopDividerVisibility(isVisible = isTopDividerVisible ?: false)
        setBottomDividerVisibility(isVisible = isBottomDividerVisible ?: false)

        setOnClickListener(null)
        requestLayout()
    }

    fun setBottomDividerVisibility(isVisible: Boolean) {
        isBottomDividerVisible = isVisible
        setViewVisibility(binding.textListItemBottomDividerView, isVisible)
    }

    fun setTopDividerVisibility(isVisible: Boolean) {
        isTopDividerVisible = isVisible
        setViewVisibility(binding.textListItemTopDividerView, isVisible)
    }
}
