/*
 * Maps a data list onto RecyclerView rows, with an optional leading header row and an optional
 * trailing footer row that the subclass turns on through hasHeader and hasFooter. Setting data
 * refreshes the list. The row count, view type and bind index are all worked out from those two
 * flags. Subclasses inflate the item and header views, and onViewCreated binds each data item.
 */
package de.mineto.app.style.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.style.R
import kotlin.properties.Delegates

@Suppress("unused", "UNCHECKED_CAST")
abstract class BaseRecyclerAdapter<T> :
    RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder>() {

    /**
     * Every assignment calls notifyDataChanged, even when the same list is set again; by default
     * that redraws the whole list.
     */
    var data: List<T> by Delegates.observable(listOf()) { _, old, new ->
        notifyDataChanged(old, new)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A header takes adapter position 0, so with a header, position 1 binds data[0].
        val offset = if (hasHeader()) 1 else 0
        // Footer rows match neither branch, so nothing is bound to them after inflation.
        if (getItemViewType(position) == TYPE_HEADER && hasHeader()) {
            onHeaderCreated(holder.itemView)
        } else if (getItemViewType(position) == TYPE_ITEM) {
            onViewCreated(holder.itemView, data[position - offset], position)
        }
    }

    /**
     * For example, 3 items with both a header and a footer give 5 rows: header at 0, items at 1–3,
     * footer at 4.
     */
    override fun getItemCount(): Int = data.size + (if (hasHeader()) 1 else 0) + (if (hasFooter()) 1 else 0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == TYPE_HEADER && hasHeader()) {
            val inflater = LayoutInflater.from(parent.context)
            ViewHolder(onCreateHeader(inflater, parent))
        } else if (viewType == TYPE_FOOTER && hasFooter()) {
            val inflater = LayoutInflater.from(parent.context)
            ViewHolder(onCreateFooter(inflater, parent))
        } else {
            val inflater = LayoutInflater.from(parent.context)
            ViewHolder(onCreateView(inflater, parent))
        }
    }

    override fun getItemViewType(position: Int): Int = when {
        // The header is checked first. With an empty list and both flags on, position 0 is the
        // header and position 1 is the footer.
        position == 0 && hasHeader() -> TYPE_HEADER
        position == (itemCount - 1) && hasFooter() -> TYPE_FOOTER
        else -> TYPE_ITEM
    }

    open fun notifyDataChanged(oldItems: List<T>, newItems: List<T>) {
        notifyDataSetChanged()
    }

    protected abstract fun hasHeader(): Boolean

    protected abstract fun hasFooter(): Boolean

    protected abstract fun onCreateHeader(inflater: LayoutInflater, parent: ViewGroup): View

    protected abstract fun onHeaderCreated(view: View)

    protected abstract fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View

    protected open fun onViewCreated(view: View, model: T) {}

    /**
     * Subclasses that don't need the position can override the two-argument form, which this one
     * calls.
     */
    protected open fun onViewCreated(view: View, model: T, position: Int) {
        onViewCreated(view, model)
    }

    private fun onCreateFooter(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.component_list_footer, parent, false)
    }

    /**
     * Pass the grid's span count. Header and footer then fill a whole row, and each item takes one
     * cell; with span 3, items sit three to a row.
     */
    fun getSpanSizeLookup(span: Int): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = getItemViewType(position)
                return if (type == TYPE_HEADER || type == TYPE_FOOTER) {
                    span
                } else {
                    1
                }
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_FOOTER = 2
    }
}
