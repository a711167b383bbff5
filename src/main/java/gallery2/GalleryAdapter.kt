/*
 * Shows a list of image URLs as pages in a RecyclerView and reports gesture state through
 * pageLiveData. Each bound view holder loads its URL into a SmartTouchImageView and attaches a
 * touch listener and a double-tap listener. Both listeners post Boolean events into the one
 * mutablePageLiveData owned by the adapter, so an observer of pageLiveData sees events from every
 * page on a single stream. The image's currentZoom, compared against 1.0, decides which value is
 * posted.
 */
package gallery2

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.click.debounce.postEvent
import app.common.event.Event
import de.mineto.app.style.view.image.SmartTouchImageView

class GalleryAdapter(
    private val urls: List<String>
) : RecyclerView.Adapter<GalleryAdapter.ImageViewHolder>() {

    companion object

    /**
     * Shared by every view holder, since it belongs to the outer adapter and the holders are inner
     * classes.
     */
    private val mutablePageLiveData = MutableLiveData<Event<Boolean>>()
    val pageLiveData: LiveData<Event<Boolean>> = mutablePageLiveData

    inner class ImageViewHolder(
        private val galleryView: GalleryImageView
    ) : RecyclerView.ViewHolder(galleryView) {

        fun bind(imageUrl: String) {
            galleryView.galleryImageView.loadImage(imageUrl)
            galleryView.galleryImageView.setOnTouchListener(createTouchListener(galleryView.galleryImageView))
            // Zoom is read when the tap arrives: a currentZoom of 2.0 posts true, while 1.0 or
            // less posts false.
            galleryView.galleryImageView.setOnDoubleTapListener(createDoubleTapListener(galleryView.galleryImageView))
        }

        // A second finger going down emits false; lifting it emits true unless the image is still zoomed in
        private fun createTouchListener(galleryImageView: SmartTouchImageView) = View.OnTouchListener { view, event ->
            if (event.pointerCount >= 2) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_POINTER_DOWN ->
                        mutablePageLiveData.postEvent(false)
                    MotionEvent.ACTION_POINTER_UP ->
                        if (galleryImageView.currentZoom <= 1.0f) mutablePageLiveData.postEvent(true)
                }
            }
            // The event is reported as consumed whatever the pointer count or action.
            return@OnTouchListener true
        }

        private fun createDoubleTapListener(
            galleryImageView: SmartTouchImageView
        ) = object : GestureDetector.SimpleOnGestureListener() {

            override fun onDoubleTap(e: MotionEvent): Boolean {
                mutablePageLiveData.postEvent(galleryImageView.currentZoom > 1.0f)
                // SimpleOnGestureListener returns false here, so the double tap is still reported
                // as not handled.
                return super.onDoubleTap(e)
            }
        }
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(urls[position])
    }

    /**
     * All items share one view type, so each holder gets a new GalleryImageView built from the
     * parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val galleryImageView = GalleryImageView(parent.context)
        return ImageViewHolder(galleryImageView)
    }

    override fun getItemCount() = urls.size
}
