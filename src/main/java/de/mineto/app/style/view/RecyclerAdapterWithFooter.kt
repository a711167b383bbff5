/*
 * Base for lists that end in the shared footer row but have no header. Subclasses supply only the
 * item views. The header hooks throw, but the base adapter calls them only when hasHeader is true.
 */
package de.mineto.app.style.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class RecyclerAdapterWithFooter<T> :
    BaseRecyclerAdapter<T>() {

    override fun hasHeader(): Boolean = false

    override fun hasFooter(): Boolean = true

    override fun onCreateHeader(inflater: LayoutInflater, parent: ViewGroup): View {
        throw IllegalStateException("Not applicable here")
    }

    override fun onHeaderCreated(view: View) {
        throw IllegalStateException("Not applicable here")
    }

}
