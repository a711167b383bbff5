/*
 * Forwards a click to the assigned listener only when more than debounceTimeout milliseconds have
 * passed since the last forwarded click.
 */
package com.mineto.digital.msco.util.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

class RateLimitedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IconButton(context, attrs, defStyleAttr) {
    /**
     * Set at construction, so clicks right after creation are dropped; with 1000 ms and a last
     * click at 5000, clicks at 6000 are dropped and 6001 passes.
     */
    private var lastClickMillis = SystemClock.elapsedRealtime()
    var debounceTimeout = 1000L
    private var originalListener: View.OnClickListener? = null
    private val debouncedOnClickListener = OnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickMillis > debounceTimeout) {
            lastClickMillis = now
            originalListener?.onClick(it)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        originalListener = l
        super.setOnClickListener(debouncedOnClickListener)
    }
}
