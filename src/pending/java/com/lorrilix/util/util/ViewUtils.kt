/*
 * Changes a view's light-status-bar flag, enlarges a child's tappable area and looks up the
 * platform status bar height. Each method works on its own and keeps no state between calls.
 */
package com.lorrilix.util.util

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.TouchDelegate
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

import androidx.annotation.RequiresApi

class ViewUtils {

    companion object {

        // clears the light status bar flag so that the status bar icons are drawn light
        @JvmStatic
        @RequiresApi(23)
        fun clearLightStatusBar(view: View) {

            // The runtime check repeats the annotation's minimum, so calls below API 23 leave the
            // flags untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // remove SYSTEM_UI_FLAG_LIGHT_STATUS_BAR from the current flags
                val flags = view.systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                view.systemUiVisibility = flags
            }
        }

        @JvmStatic
        fun expandTouchArea(parent: View, child: View, extraPadding: Int) {
            // The work is posted to run later on the UI thread, so the hit rect reflects layout
            // done after this call. A parent holds a single TouchDelegate, so calling this again
            // for another child replaces the first one. Example: a hit rect of (10,10,50,50) with
            // padding 8 becomes (2,2,58,58).
            parent.post {
                val bounds = Rect()
                child.getHitRect(bounds)
                bounds.top -= extraPadding
                bounds.left -= extraPadding
                bounds.right += extraPadding
                bounds.bottom += extraPadding
                parent.touchDelegate = TouchDelegate(bounds, child)
            }
        }

        @RequiresApi(23)
        @JvmStatic
        fun setLightStatusBar(view: View) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // add SYSTEM_UI_FLAG_LIGHT_STATUS_BAR to the current flags
                val flags = view.systemUiVisibility or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                view.systemUiVisibility = flags
            }
        }

        @JvmStatic
        public fun statusBarHeight(context: Context): Int {
            var height = 0
            // getIdentifier returns 0 when the platform defines no such dimension, which leaves
            // the result at 0 pixels.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                height = context.resources.getDimensionPixelSize(resourceId)
            }
            return height
        }
    }
}
