/*
 * Shows a one-off Snackbar message attached to the given view, using the long display duration
 * unless another is passed.
 */
package app.mappers

import android.view.View
import com.google.android.material.snackbar.Snackbar

abstract class SnackbarHelper {
  companion object {

    fun show(
      rootView: View,
      message: String,
      duration: Int = Snackbar.LENGTH_LONG
    ) {
      Snackbar.make(
        rootView,
        message,
        duration
      ).show()

    }

  }
}
