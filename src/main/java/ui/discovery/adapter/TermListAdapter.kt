/*
 * Shows a list of search terms, each row with a text and an image. Tapping the text passes the
 * term to onTermClicked and tapping the image passes it to onRemoveTermClicked. List changes are
 * diffed with TermDiffCallback, and all rows share one view type.
 */
package ui.discovery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ImageTextItemBinding

class TermListAdapter(
    private val onTermClicked: (String) -> Unit,
    private val onRemoveTermClicked: (String) -> Unit
) : ListAdapter<String, TermListAdapter.TermViewHolder>(TermDiffCallback) {

    inner class TermViewHolder(val binding: ImageTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermViewHolder {
        return TermViewHolder(
            ImageTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: TermViewHolder, position: Int) {
        // The term is read at bind time and captured by both listeners, which are replaced on
        // every bind, so a recycled row reports the term it shows now.
        val term = currentList[position]
        holder.binding.text.setText(term)
        holder.binding.text.setOnClickListener { onTermClicked(term) }
        holder.binding.image.setOnClickListener { onRemoveTermClicked(term) }
    }
}
