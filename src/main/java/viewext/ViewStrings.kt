package viewext

import android.view.View
import androidx.annotation.StringRes

/** The text of [id] from the view's context. */
fun View.getString(@StringRes id: Int): String = context.getString(id)
