/*
 * Builds a list row view that inflates its layout binding into itself, reads the title, subtitle,
 * tint, title appearance and divider flags from XML attributes at construction, and applies them.
 * The title and subtitle setters pick the Visible or Hidden state from whether the value is null.
 * The divider setters store the flag and update the divider view. The view holder in this package
 * later sets the same properties for each bound item, replacing the XML values.
 */
package de.mineto.app.style.view.listitem.action

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import de.mineto.app.style.R.style
import de.mineto.app.style.R.styleable
import de.mineto.app.style.databinding.ComponentListItemActionBinding
import de.mineto.app.style.view.listitem.common.view.ListItemView
import app.click.debounce.ClickModeDebounce.instance as Hidden
import app.click.debounce.ClickModeDefault.instance as Visible
import app.click.debounce.setVisibilityState

public class ListItemActionView @JvmOverloads public constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ListItemView(context, attrs, defStyleAttr) {

  public val binding: ComponentListItemActionBinding = ComponentListItemActionBinding.inflate(
      LayoutInflater.from(context),
      this
  )

  /**
   * Stays null only until init reads the attributes, and setInitialValues falls back to false.
   */
  private var isTopDividerVisible: Boolean? = null

  private var isBottomDividerVisible: Boolean? = null

  public var title: CharSequence?
    get() {
      return binding.listItemActionTitleTextView.getText()
    }
    set(value) {
      // A null value passes Hidden, and any non-null value, even an empty one, passes Visible
      // before the text is set.
      binding.listItemActionTitleTextView.setVisibilityState(if (value != null) Visible else Hidden)
      binding.listItemActionTitleTextView.setText(value)
    }

  public var subtitle: CharSequence?
    get() {
      return binding.listItemActionSubtitleTextView.getText()
    }
    set(value) {
      binding.listItemActionSubtitleTextView.setVisibilityState(if (value != null) Visible else Hidden)
      binding.listItemActionSubtitleTextView.setText(value)
    }

  init {
    val typedArray = context.obtainStyledAttributes(attrs, styleable.ListItemActionView)

    isTopDividerVisible = typedArray.getBoolean(
        styleable.ListItemActionView_listItemActionView_is_top_divider_visible,
        false
    )
    isBottomDividerVisible = typedArray.getBoolean(
        styleable.ListItemActionView_listItemActionView_is_bottom_divider_visible,
        false
    )

    // getString returns null when the attribute is absent, so an unset title or subtitle gets the
    // Hidden state through its setter.
    title = typedArray.getString(styleable.ListItemActionView_listItemActionView_title)
    subtitle = typedArray.getString(styleable.ListItemActionView_listItemActionView_subtitle)
    // The tint is applied only when the attribute has a value, so the NOT_SET default is not
    // expected to reach setTintColor.
    if (typedArray.hasValue(styleable.ListItemActionView_listItemActionView_tint)) {
      setTintColor(typedArray.getColor(styleable.ListItemActionView_listItemActionView_tint, NOT_SET))
    }
    // Without this attribute, the title uses App_TextAppearance_Headline5.
    setTitleTextAppearance(
        typedArray.getResourceId(
            styleable.ListItemActionView_listItemActionView_title_appearance,
            style.App_TextAppearance_Headline5
        )
    )

    // Recycled only after every attribute has been read, and it must not be used afterwards.
    typedArray.recycle()

    // Runs last, so the divider flags read above are already stored when they are applied to their
    // views.
    setInitialValues()
  }

  public fun setTopDividerVisibility(isVisible: Boolean) {
    isTopDividerVisible = isVisible
    setViewVisibility(binding.actionListItemTopDividerView,isVisible)
  }

  public fun setBottomDividerVisibility(isVisible: Boolean) {
    isBottomDividerVisible = isVisible
    setViewVisibility(binding.actionListItemBottomDividerView,isVisible)
  }

  private fun setInitialValues() {
    setTopDividerVisibility(isTopDividerVisible ?: false)
    setBottomDividerVisibility(isBottomDividerVisible ?: false)
    // The row starts with no click listener until one is attached, for example by the view holder.
    setOnClickListener(null)
    requestLayout()
  }

  /**
   * One color is used for the title text and, as a single-state list, for the chevron image tint.
   */
  private fun setTintColor(@ColorInt colorValue: Int) {
    binding.listItemActionTitleTextView.setTextColor(colorValue)

    val colorStateList = ColorStateList.valueOf(colorValue)
    ImageViewCompat.setImageTintList(binding.actionListItemChevronView, colorStateList)
  }

  private fun setTitleTextAppearance(@StyleRes resourceId: Int) {
    TextViewCompat.setTextAppearance(binding.listItemActionTitleTextView, resourceId)
  }

  public companion object {
    /**
     * Default for getColor, returned only when the tint attribute holds no value.
     */
    private const val NOT_SET = -1
  }
}
