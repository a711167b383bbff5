package messages

import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * Shows [message] in a long snackbar on [fragment]'s view after [delayMillis] (so that it follows a
 * screen's return), with the icon [iconRes] before it (0: none). Nothing is shown if the view is gone by then.
 */
fun showDelayedMessage(fragment: Fragment, message: String, @DrawableRes iconRes: Int, delayMillis: Long) {
    fragment.view?.postDelayed({
        fragment.view?.let { view ->
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply {
                this.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                    ?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
                show()
            }
        }
    }, delayMillis)
}
