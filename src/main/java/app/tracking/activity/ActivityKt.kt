/*
 * Looks for a description of the activity's screen. It checks the android.R.id.content view first,
 * then at most its first two children, and returns the first contentDescription found or null.
 */
package app.tracking.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup

internal fun Activity.findScreenDescription(): String? {
    val contentView = findViewById<View>(android.R.id.content)

    contentView?.let { view ->
        val contentDescription = view.contentDescription?.toString()

        if (contentDescription != null) {
            return contentDescription
        }

        if (view is ViewGroup) {
            view.forEachChild { child ->
                if (child.contentDescription != null) {
                    return child.contentDescription.toString()
                }
            }
        }
    }

    return null
}

private const val MAX_DESCENDANTS = 2

private inline fun ViewGroup.forEachChild(action: (View) -> Unit) {
    // Caps the loop so getChildAt stays in range. For example, 5 children give 2 and 1 child gives
    // 1.
    val descendants = minOf(MAX_DESCENDANTS, childCount)

    for (i in 0..<descendants) {
        val child = getChildAt(i)

        action(child)
    }
}
