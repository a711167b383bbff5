/*
 * A FrameLayout for zip code entry that inflates its own layout with a background image, an edit
 * text and a shimmer placeholder. Construction inflates the layout, installs a shimmer built from
 * the view's attributes, and attaches a text watcher to the edit text. Each text change is
 * published as a TextChangeEvent on a shared flow, which callers read through getEvents.
 */
package de.mineto.app.serviceselection.zipcode.view.custom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.ZipCodeInputFieldViewBinding
import de.mineto.app.style.view.shimmer.ProgressShimmer
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import layouts.ZipCodeLayouts

class ZipCodeInputFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so bind first runs at the shimmer setup in init, after inflate has added the child
     * views; the three public view properties all read through it.
     */
    private val binding by lazy { ZipCodeInputFieldViewBinding.bind(this) }
    /**
     * With an unlimited extra buffer, tryEmit does not fail for lack of space while subscribers
     * lag; there is no replay, so a late collector misses earlier text.
     */
    private val events = MutableSharedFlow<ZipCodeInputEvent>(extraBufferCapacity = Channel.UNLIMITED)

    val zipCodeBackground: ImageView by lazy { binding.zipCodeBackground }

    val zipCodeEditTextView: EditText by lazy { binding.zipCodeEditTextView }

    val zipCodeShimmer: ShimmerFrameLayout by lazy { binding.zipCodeShimmer }

    init {
        // Must run before any child property is read, because the lazy binding looks up its views
        // among these inflated children.
        inflate(context, ZipCodeLayouts.zipCodeInputFieldView, this)
        zipCodeShimmer.setShimmer(ProgressShimmer.build(context, attrs))
        with(zipCodeEditTextView) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Non-suspending emit; dropped if there is no collector
                    events.tryEmit(ZipCodeInputEvent.TextChangeEvent(s.toString()))
                }

                override fun afterTextChanged(p0: Editable?) {
                }
            })
        }
    }

    /**
     * Exposes a read-only view, so callers can collect events but cannot emit them.
     */
    fun getEvents(): SharedFlow<ZipCodeInputEvent> {
        return events.asSharedFlow()
    }

    sealed class ZipCodeInputEvent {

        data class TextChangeEvent(val content: String) : ZipCodeInputEvent()
    }

}
