package viewutil

import android.view.View

/** Binds a plain action to a view's clicks (the payment item views' info links). */
object ClickListenerBinder {

    fun bind(view: View, action: () -> Unit) {
        view.setOnClickListener { action() }
    }
}
