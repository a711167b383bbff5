/*
 * A button that passes clicks to its listener only when more than debounceTimeout milliseconds
 * have passed since the last click it let through. setOnClickListener stores the caller's listener
 * and registers an inner wrapper that does the time check.
 */
package com.lorrilix.util.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

class RateLimitedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseButton(context, attrs, defStyleAttr) {

    private var originalListener: View.OnClickListener? = null

    /**
     * Starts at construction time, so clicks within debounceTimeout of creation are dropped too.
     */
    private var lastClickMillis = SystemClock.elapsedRealtime()

    var debounceTimeout: Long = 1000L

    private val debouncedOnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            val millis = SystemClock.elapsedRealtime()
            // The comparison is strict: with a timeout of 1000, a click exactly 1000 ms after the
            // last one is dropped. Dropped clicks do not restart the timer.
            if (millis - lastClickMillis > debounceTimeout) {
                lastClickMillis = millis
                originalListener?.onClick(v)
            }
        }
    }

    /**
     * Passing null clears the stored listener, but the wrapper stays registered and then does
     * nothing.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        originalListener = l
        super.setOnClickListener(debouncedOnClickListener)
    }
}
