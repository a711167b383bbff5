/*
 * Static helpers toggle the light status bar flag, read the platform status bar height, and widen
 * a child's touch target through its parent.
 */
package com.mineto.digital.msco.util.util

import android.content.Context
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import kotlin.jvm.JvmStatic

class ViewUtils {
    companion object {
        @JvmStatic
        fun setLightStatusBar(view: View) {
            view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        @JvmStatic
        fun clearLightStatusBar(view: View) {
            // Combining with and plus the inverted flag clears only this bit and leaves every
            // other system UI flag as it was.
            view.systemUiVisibility = view.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        @JvmStatic
        fun statusBarHeight(context: Context): Int {
            val result: Int
            val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the platform dimen is not found, so the height falls
            // back to 0.
            if (resourceId > 0) {
                result = context.resources.getDimensionPixelSize(resourceId)
            } else {
                result = 0
            }
            return result
        }

        @JvmStatic
        fun expandTouchArea(parent: View, child: View, extraPadding: Int) {
            // Posting runs this after pending layout, so getHitRect reads the child's bounds in
            // parent coordinates. For example, a 40px square with padding 10 becomes 60px. A
            // parent holds one TouchDelegate, so a later call replaces this one.
            parent.post {
                val rect = Rect()
                child.getHitRect(rect)

                rect.top -= extraPadding
                rect.left -= extraPadding
                rect.right += extraPadding
                rect.bottom += extraPadding

                parent.touchDelegate = TouchDelegate(rect, child)
            }
        }
    }
}
