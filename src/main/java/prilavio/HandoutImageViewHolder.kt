/*
 * Binds one handout image into a zoomable SmartTouchImageView and turns its gestures into
 * HandoutAction events posted to the adapter's shared LiveData. A double tap or a two-finger touch
 * sends EnableSwipe or DisableSwipe depending on the current zoom, and a confirmed single tap
 * sends ToggleFullscreen. Each action is wrapped in an Event and set with setValue, so these
 * callbacks must run on the main thread.
 */
package prilavio

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import compat.ContextColors
import databinding.HandoutImageBinding
import de.mineto.app.style.view.image.SmartTouchImageView
import app.common.event.Event
import app.handout.HandoutViewModel2
import app.handout.ImageInfo
import handoutresources.Drawables
import resources.OfferDetailStrings
import app.click.debounce.getStringFromRes

class HandoutImageViewHolder(
    private val binding: HandoutImageBinding,
    private val mutableAction: MutableLiveData<Event<HandoutViewModel2.HandoutAction>>
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(image: ImageInfo) {
        with(binding.root) {
            // The root is inflated without a parent in create, so it carries no layout params of
            // its own. This line makes it fill the page in both directions.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            contentDescription = getStringFromRes(OfferDetailStrings.handoutImageDescription)

            binding.handoutImage.apply {
                placeholder = ContextColors.getDrawable(context, Drawables.placeholder)
                loadImage(image.original, image.thumbnail)
                // Both listeners are set again on every bind, replacing the ones left from the
                // previous item.
                setOnTouchListener(createTouchListener(binding.handoutImage))
                setOnDoubleTapListener(binding.handoutImage.createGestureListener())
            }
        }
    }

    private fun SmartTouchImageView.createGestureListener() = object : GestureDetector.SimpleOnGestureListener() {

        override fun onDoubleTap(e: MotionEvent): Boolean {
            mutableAction.setValue(
                Event(
                    if (this@createGestureListener.currentZoom > 1f) {
                        HandoutViewModel2.HandoutAction.EnableSwipe
                    } else {
                        HandoutViewModel2.HandoutAction.DisableSwipe
                    }
                )
            )
            return super.onDoubleTap(e)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            mutableAction.setValue(Event(HandoutViewModel2.HandoutAction.ToggleFullscreen))
            return super.onSingleTapConfirmed(e)
        }
    }

    private fun createTouchListener(zoomHandout: SmartTouchImageView) = View.OnTouchListener { view, event ->
        if (event.pointerCount >= 2) {
            when (event.actionMasked) {
                MotionEvent.ACTION_POINTER_UP -> {
                    if (zoomHandout.currentZoom <= 1f) {
                        mutableAction.setValue(Event(HandoutViewModel2.HandoutAction.EnableSwipe))
                    }
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    mutableAction.setValue(Event(HandoutViewModel2.HandoutAction.DisableSwipe))
                }
                MotionEvent.ACTION_UP -> {
                    view.performClick()
                }
                else -> {
                }
            }
        }
        // Every event is reported as consumed, whatever its pointer count.
        return@OnTouchListener true
    }

    companion object {

        fun create(
            context: Context,
            mutableAction: MutableLiveData<Event<HandoutViewModel2.HandoutAction>>
        ): HandoutImageViewHolder {
            // The holder shares the adapter's mutableAction instead of owning one.
            val itemBinding = HandoutImageBinding.inflate(LayoutInflater.from(context))
            return HandoutImageViewHolder(itemBinding, mutableAction)
        }
    }
}
