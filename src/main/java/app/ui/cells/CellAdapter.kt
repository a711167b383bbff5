package app.ui.cells

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class CellAdapter : RecyclerView.Adapter<CellViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder =
        CellViewHolder.create(parent)

    override fun onBindViewHolder(holder: CellViewHolder, position: Int) = bind(holder, position)

    private fun bind(holder: CellViewHolder, position: Int) {
        // The cells show static content, so there is nothing to bind.
    }

    /**
     * The list always shows exactly ten rows, regardless of any data, and each row uses the same
     * layout.
     */
    override fun getItemCount(): Int = 10

    companion object

}
