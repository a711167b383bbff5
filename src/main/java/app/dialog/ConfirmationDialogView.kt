/*
 * Hosts an inflated two-text layout in a FrameLayout and exposes setters for its texts and taps,
 * routing the positive ones to subtitleText and the negative ones to titleText.
 */
package app.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import orderdetail.ConstraintTextBinding

class ConfirmationDialogView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Runs before binding is inflated, because Kotlin runs init blocks and property initializers
     * in declaration order.
     */
    init {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    private val binding: ConstraintTextBinding =
        ConstraintTextBinding.inflate(LayoutInflater.from(context), this, true)

    // Set the positive text
    val setPositiveText: (String) -> Unit = { positive ->
        binding.subtitleText.text = positive
    }

    // Set the negative text
    val setNegativeText: (String) -> Unit = { negative ->
        binding.titleText.text = negative
    }

    // Set the negative click listener
    fun setOnNegativeClickListener(listener: () -> Unit) {
        // Each call replaces any earlier listener on titleText; the same holds for subtitleText
        // below.
        binding.titleText.setOnClickListener {
            listener()
        }
    }

    // Set the positive click listener
    fun setOnPositiveClickListener(listener: () -> Unit) {
        binding.subtitleText.setOnClickListener {
            listener()
        }
    }
}
