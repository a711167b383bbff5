package glide

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.NoTransition
import android.graphics.drawable.Drawable

/**
 * Uses the base factory's result only when the flag is set; otherwise returns [NoTransition.get].
 */
class AkamaiImageTransform: DrawableCrossFadeFactory(300, true) {
    override fun build(
        dataSource: DataSource?,
        isUnlimitedColorGif: Boolean
    ): Transition<Drawable> {
        // When the flag is false, the data source is never consulted.
        return if (isUnlimitedColorGif) {
            super.build(dataSource, isUnlimitedColorGif)
        } else {
            NoTransition.get()
        }
    }

    companion object
}
