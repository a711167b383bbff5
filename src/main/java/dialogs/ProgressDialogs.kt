package dialogs

import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

/** A spinner over the screen while the order is placed; the caller shows and dismisses it. */
object ProgressDialogs {

    fun create(context: Context): AlertDialog =
        AlertDialog.Builder(context)
            .setView(ProgressBar(context))
            .setCancelable(false)
            .create()
}
