/*
 * Inflates the cell layout into a holder that exposes only its root view.
 */
package app.ui.cells

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.res2.LayoutIds2

class CellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the item view to the parent itself.
         */
        fun create(parent: ViewGroup): CellViewHolder =
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds2.cell, parent, false)
                .let(::CellViewHolder)
    }

}
