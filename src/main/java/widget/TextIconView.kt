/*
 * Compound view that inflates its layout into itself and copies each assignment of its text and
 * icon properties into the inflated text and image views.
 */
package widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding5.PromoBinding
import kotlin.properties.Delegates

class TextIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: PromoBinding = PromoBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The observer runs only when the property is assigned, so the initial empty string is never
     * written to the text view.
     */
    var text: String by Delegates.observable("") { _, _, newText ->
        binding.textView.text = newText
    }

    var icon: Drawable? by Delegates.observable(null) { _, _, newIcon ->
        binding.imageView.setImageDrawable(newIcon)
    }

    private companion object
}
