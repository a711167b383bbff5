/*
 * Binds one image row: it makes the view fill its parent, sets the URL and availability, and
 * routes debounced clicks to the callback.
 */
package app.loyalty.productimage

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.click.debounce.setDebouncedClick
import de.mineto.app.loyaltypoints.loyaltypoints.view.alvilia.view.AlviLiaImageView

class AlviLiaImageViewHolder(
    private val imageView: AlviLiaImageView,
) : RecyclerView.ViewHolder(imageView) {

    fun bind(
        alviLiaImage: AlviLiaImage,
        position: Int,
        clickListener: (Int) -> Unit,
    ) {
        // The params are replaced on every bind because the view is created in code and has no
        // layout params from XML.
        imageView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )

        imageView.setImageUrl(alviLiaImage.imageUrl)
        imageView.setAvailability(alviLiaImage.isAvailable)

        // The position captured here is the one given at bind time, so a click reports the index
        // the row had when it was last bound.
        imageView.setDebouncedClick {
            clickListener.invoke(position)
        }
    }
}
