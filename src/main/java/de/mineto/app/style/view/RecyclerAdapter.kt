/*
 * Base for plain lists with neither header nor footer. The base adapter calls the header hooks
 * only when hasHeader is true, so the throwing overrides are never reached from it.
 */
package de.mineto.app.style.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class RecyclerAdapter<T> :
    BaseRecyclerAdapter<T>() {

    override fun hasHeader(): Boolean = false

    override fun hasFooter(): Boolean = false

    override fun onCreateHeader(inflater: LayoutInflater, parent: ViewGroup): View {
        throw IllegalStateException("Not applicable here")
    }

    override fun onHeaderCreated(view: View) {
        throw IllegalStateException("Not applicable here")
    }

}
