/*
 * Hosts the zip code input layout, which it inflates into itself during construction, and turns
 * every text change of its edit field into a TextChangeEvent that callers read through eventFlow.
 * The binding and the three exposed views are resolved lazily, so the first access happens in init
 * after inflation. On API 24 and above, the field's start padding is computed from layout
 * resources and the measured width of a "0" glyph.
 */
package de.mineto.app.galviria.zipcode.view.custom

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import de.mineto.app.style.view.shimmer.ProgressShimmer
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import galviria.R
import app.ui.binding3.SearchBarBinding

/**
 * Custom FrameLayout that exposes the zip code [EditText], handles its shimmer effect
 * and translates text changes into [ZipCodeInputEvent]s accessible through [eventFlow].
 */
class ZipCodeInputFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With rendezvous capacity, trySend only succeeds while a collector is suspended waiting, so a
     * text change that arrives with no active collector is dropped rather than buffered.
     */
    private val eventChannel = Channel<ZipCodeInputEvent>(Channel.RENDEZVOUS)

    /**
     * Lazy so binding runs only after inflate in init has added the layout's children; binding
     * earlier would find none of the views.
     */
    private val binding by lazy { SearchBarBinding.bind(this) }

    val zipCodeBackground by lazy { binding.iconView }

    val zipCodeEditTextView by lazy { binding.searchInput }

    val zipCodeShimmer by lazy { binding.shimmerLoader }

    sealed class ZipCodeInputEvent {
        data class TextChangeEvent(val content: String) : ZipCodeInputEvent()
    }

    init {
        inflate(context, R.layout.custom_view_zip_code_input, this)
        // The shimmer is built from the same attrs this view received, so XML attributes on the
        // view also configure the shimmer.
        zipCodeShimmer.setShimmer(ProgressShimmer.build(context, attrs))
        zipCodeEditTextView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {}
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                eventChannel.trySend(ZipCodeInputEvent.TextChangeEvent(text.toString()))
            }
        })
        // Needs the inflated edit field and its paint, so it must stay after inflate.
        applyEditTextPadding()
    }

    /**
     * consumeAsFlow allows one collection only; a second collector of the returned flow fails with
     * IllegalStateException.
     */
    fun eventFlow() = eventChannel.consumeAsFlow()

    private fun applyEditTextPadding() {
        // Centers the first digit horizontally within its share of the input width
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val maximumInputLength = resources.getInteger(R.integer.layout_main)
            val editorLeftMargin = resources.getDimensionPixelSize(R.dimen.color_accent)
            // Integer math throughout: with a 200 px dimension and a length of 5, each slot is 40
            // px; a "0" that is 12 px wide gives 40/2 - 12/2 = 14 px of padding.
            val maxGlyphWidth = editorLeftMargin.div(maximumInputLength).let { width ->
                val textBounds = Rect()
                zipCodeEditTextView.paint.getTextBounds("0", 0, 1, textBounds)
                textBounds.width().let { bounds -> width / 2 - bounds / 2 }
            }
            // Only the left padding changes; the other sides are kept, with the end padding passed
            // in the right slot.
            zipCodeEditTextView.setPadding(
                maxGlyphWidth,
                zipCodeEditTextView.paddingTop,
                zipCodeEditTextView.paddingEnd,
                zipCodeEditTextView.paddingBottom
            )
        }
    }
}
