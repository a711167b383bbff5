/*
 * Static wrappers over ContextCompat for Java callers. getColor and resolveColor return the same
 * result, and so do getDrawable and drawable.
 */
package compat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Colours, drawables and permission state read through the context's theme (ContextCompat).
 */
object ContextColors {

    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun resolveColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun drawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /**
     * Creates a new ColorDrawable from the resolved colour on every call, so callers never share
     * one instance.
     */
    @JvmStatic
    fun getColorDrawable(context: Context, @ColorRes id: Int): ColorDrawable = ColorDrawable(getColor(context, id))

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED.
     */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
