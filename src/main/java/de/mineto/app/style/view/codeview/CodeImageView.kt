/*
 * Wraps an Aztec code view in a FrameLayout and forwards the code string to it. The inner view
 * redraws itself when the string is set.
 */
package de.mineto.app.style.view.codeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import de.mineto.app.style.databinding.ComponentCodeImageViewBinding

class CodeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ComponentCodeImageViewBinding =
        ComponentCodeImageViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each call redraws the inner view, even when the same string is passed again.
     */
    fun setCode(value: String) {
        binding.aztecCodeView.code = value
    }
}
