/*
 * Shows one gallery image. bind puts the binding's image and frame views, the click callback and a
 * content description read from resources into one params object. It then passes that object to a
 * ProductImageBinder.
 */
package gallery

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import databinding.GalleryImageBinding
import app.handout.ImageInfo
import resources.OfferDetailStrings
import app.toolbar.ProductImageBinder
import app.click.debounce.getStringFromRes

class ImageViewHolder(private val binding: GalleryImageBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Each holder makes one binder and reuses it every time the holder is bound again.
     */
    private val clickTracker = ProductImageBinder()

    fun bind(image: ImageInfo, onImageClickListener: () -> Unit) =
        with(binding) {
            val views = ProductImageBinder.Views(imageView, frameLayout)
            val clickActions = ProductImageBinder.ClickActions(onImageClickListener)
            val contentDescription =
                root.getStringFromRes(OfferDetailStrings.contentDescriptionImageView)
            val data = ProductImageBinder.Data(contentDescription)
            clickTracker.bind(
                ProductImageBinder.Params(views, image, clickActions, data)
            )
        }

    companion object ImageViewHolderCompanion {

        /**
         * The single-argument inflate is used with no parent view, so the row is not attached to
         * anything here.
         */
        fun create(context: Context): ImageViewHolder {
            return ImageViewHolder(GalleryImageBinding.inflate(LayoutInflater.from(context)))
        }
    }
}
