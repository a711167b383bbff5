package viewutil

import android.view.View
import androidx.annotation.StringRes

/** A string resource read through the view's context (the payment item views' titles). */
fun View.getString(@StringRes id: Int): String = context.getString(id)
