/*
 * Frame layout that inflates the image item layout into itself and exposes its SmartTouchImageView
 * for the gallery adapter to load and listen on.
 */
package gallery2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import binding2.ImageItemBinding
import de.mineto.app.style.view.image.SmartTouchImageView

class GalleryImageView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the inflated content to this frame.
     */
    private val binding: ImageItemBinding = ImageItemBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    val galleryImageView: SmartTouchImageView by lazy {
        binding.image
    }

    init {
        // Fills the parent in both directions so each page takes its whole area.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }
}
