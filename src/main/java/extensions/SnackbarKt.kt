package extensions

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * Shows [text] in a long snackbar on [rootView], with the icon [iconRes] before the message.
 */
fun Fragment.showSnackbar(
    rootView: View,
    @StringRes text: Int,
    @DrawableRes iconRes: Int,
): Snackbar =
    Snackbar.make(rootView, text, Snackbar.LENGTH_LONG).apply {
        view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        show()
    }
