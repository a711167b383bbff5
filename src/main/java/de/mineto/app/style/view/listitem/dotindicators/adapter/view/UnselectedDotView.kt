/*
 * A FrameLayout that inflates its own dot layout on construction and exposes setDrawable to change
 * the image shown.
 */
package de.mineto.app.style.view.listitem.dotindicators.adapter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import de.mineto.app.style.databinding.ComponentUnselectedDotViewBinding

class UnselectedDotView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(
	context,
	attrs,
	defStyleAttr
) {

	/**
	 * Passing this and true attaches the inflated layout as a child of this view.
	 */
	private val binding = ComponentUnselectedDotViewBinding.inflate(LayoutInflater.from(context), this, true)

	fun setDrawable(@DrawableRes resId: Int) {
		binding.dotImageView.setImageResource(resId)
	}
}
