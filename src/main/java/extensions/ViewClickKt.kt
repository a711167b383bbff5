package extensions

import android.view.View

/**
 * Sets onClick as the view's click listener; null clears it and makes the view not clickable.
 */
fun View.bindClickListener(onClick: (() -> Unit)?) {
    if (onClick == null) {
        setOnClickListener(null)
        isClickable = false
    } else {
        setOnClickListener { onClick() }
    }
}
