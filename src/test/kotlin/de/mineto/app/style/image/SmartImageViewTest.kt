/*
 * Tests SmartImageView's fallback and load handling. An empty imageUrl must leave the assigned
 * fallback drawable showing. The listener from startResultListener sets FIT_CENTER and calls its
 * failure block when a load fails, and restores the given scale type when a resource arrives. The
 * second test checks that the skipCache attribute read from a layout reaches the options of the
 * first Glide request.
 */
package de.mineto.app.style.image

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import de.mineto.app.style.view.extensions.startResultListener
import de.mineto.app.style.view.image.SmartImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Image views: an empty URL shows the fallback; a failed load centres the fallback, a loaded image gets its scale type back. */
@RunWith(RobolectricTestRunner::class)
class SmartImageViewTest {

    @Test
    fun emptyUrlShowsFallbackAndLoadResultsSwitchScaleType() {
        val fallback = ColorDrawable(0xFFCC071E.toInt())
        // apply runs in order: the fallback is set before imageUrl, so the empty-URL path has a
        // drawable to show.
        val view = SmartImageView(RuntimeEnvironment.getApplication()).apply {
            this.fallback = fallback
            imageUrl = ""
        }
        assertSame(fallback, view.drawable)

        var failures = 0
        // CENTER_CROP is the scale type restored on success; the lambda counts failures.
        val listener = startResultListener(view, ImageView.ScaleType.CENTER_CROP) { failures++ }
        val target = DrawableImageViewTarget(view)
        // Returning false lets Glide go on with its own failure handling on the target.
        assertFalse(listener.onLoadFailed(null, "u", target, false))
        assertEquals(ImageView.ScaleType.FIT_CENTER, view.scaleType)
        assertEquals(1, failures)

        // Success also returns false, and the scale type goes back from FIT_CENTER to CENTER_CROP.
        assertFalse(listener.onResourceReady(fallback, "u", target, DataSource.REMOTE, true))
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.scaleType)
    }

    @Test
    fun aLayoutsSkipCacheAttributeReachesTheFirstLoad() {
        // An attribute set built as a layout would pass it, with an image URL and skipCache true.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(de.mineto.app.style.R.attr.smartImageView_imageUrl, "http://127.0.0.1:1/a.png")
            .addAttribute(de.mineto.app.style.R.attr.smartImageView_skipCache, "true")
            .build()
        val view = SmartImageView(RuntimeEnvironment.getApplication(), attrs)
        // Glide stores its running request on the view under this tag id.
        val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)!!
        // Reads the request's private options by reflection.
        val options = request.javaClass.getDeclaredField("requestOptions").apply { isAccessible = true }.get(request) as BaseRequestOptions<*>
        // With skipCache, the first load must not use the disk cache.
        assertEquals(DiskCacheStrategy.NONE, options.diskCacheStrategy)
    }
}
