/*
 * Provides a clickable button that shows a title and a top icon read from XML attributes, plus a
 * pennant. select and deselect switch the activated state and the pennant's visibility together.
 */
package de.mineto.app.authentication.legacy.registration.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import authentication.R
import databinding.CustomerTypeButtonBinding
import views.gone
import views.visible

@Suppress("MagicNumber")
class CustomerTypeButton @JvmOverloads constructor(
  context: Context,
  attributes: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr) {

  private val binding = CustomerTypeButtonBinding.inflate(LayoutInflater.from(context), this)

  init {
    this.background = ContextCompat.getDrawable(context, R.drawable.customer_type_button_background)
    this.isClickable = true
    this.isFocusable = true
    val typedArray =
      context.obtainStyledAttributes(attributes, R.styleable.CustomerTypeButton)
    try {
      binding.customerTypeButtonTitle.text =
        typedArray.getString(R.styleable.CustomerTypeButton_title) ?: ""
      binding.customerTypeButtonTitle.setCompoundDrawablesWithIntrinsicBounds(
        /*left = */ null,
        /*top = */ typedArray.getDrawable(R.styleable.CustomerTypeButton_icon),
        /*right = */ null,
        /*bottom = */ null
      )
    } finally {
      // Recycling in finally returns the TypedArray even if reading an attribute throws.
      typedArray.recycle()
    }
  }

  private val pennant by lazy { binding.customerTypeButtonPennant }

  fun select() {
    this.isActivated = true
    pennant.visible()
  }

  fun deselect() {
    this.isActivated = false
    // Gone rather than invisible, so the pennant takes no layout space when deselected.
    pennant.gone()
  }
}
