/*
 * Fills a framed product thumbnail. The frame gets its accessibility text from Data, the
 * SmartImageView loads the ImageInfo thumbnail URL, and taps on the frame go through
 * setDebouncedClick to the caller's onImageClickAction. Params bundles the views, image, callback
 * and text so that bind takes one argument.
 */
package app.toolbar

import android.widget.FrameLayout
import app.click.debounce.setDebouncedClick
import app.handout.ImageInfo
import de.mineto.app.style.view.image.SmartImageView

class ProductImageBinder() {

    data class ClickActions(
            val onImageClickAction: () -> Unit
    )

    data class Data(
            val contentDescription: String
    )

    data class Views(
            val smartImageView: SmartImageView,
            val frameLayout: FrameLayout
    )

    data class Params(
            val views: Views,
            val imageInfo: ImageInfo,
            val clickActions: ClickActions,
            val data: Data
    )


    private fun handleImageClick(actions: ClickActions) {
        actions.onImageClickAction()
    }

    fun bind(params: Params) {
        val actions = params.clickActions
        val views = params.views

        views.frameLayout.contentDescription = params.data.contentDescription
        views.smartImageView.imageUrl = params.imageInfo.thumbnail

        // The listener is attached to the frame, not to the image view.
        views.frameLayout.setDebouncedClick { handleImageClick(actions) }
    }

}
