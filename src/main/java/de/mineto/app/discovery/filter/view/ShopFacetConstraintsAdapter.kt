/*
 * Shows one list made of a search bar row and checkable facet constraint rows, and turns user
 * input into callbacks. Constraint rows show their applied state and a count label with the search
 * term highlighted, and a click passes the constraint to onConstraintClicked. The search row
 * starts collectors in the given scope that forward typed text and voice clicks. Their jobs are
 * kept per holder and cancelled on a new bind, on recycling and on detaching.
 */
package de.mineto.app.discovery.filter.view

import strings.BadgeStrings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.address.enums.FacetConstraint
import app.binding4.CheckableItemBinding
import app.binding4.SearchBarBinding
import app.facet.BaseViewHolder
import app.facet.ExtrasViewHolder
import app.facet.SearchViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ShopFacetConstraintsAdapter(
        private val coroutineScope: CoroutineScope,
        private val voiceEvents: () -> Unit,
        private val textSearchEvents: (String) -> Unit,
        private val onConstraintClicked: (FacetConstraint) -> Unit
) : ListAdapter<ShopFacetConstraintsAdapterItem, BaseViewHolder>(ShopFacetConstraintsAdapterItem.createDiffCallback()) {

    private companion object

    /**
     * Holds the latest text the search collector has seen and starts empty; only typing updates
     * it, while binding a SearchViewItem does not.
     */
    var searchText: String = ""

    /**
     * Maps each search holder to its two running collectors so that they can be found and
     * cancelled later.
     */
    private val searchJobs = HashMap<BaseViewHolder, List<Job>>()

    private fun cancelSearchJobs(holder: BaseViewHolder) {
        // remove returns null for a holder with no jobs, so calling this for any holder is a no-op
        // when nothing runs.
        searchJobs.remove(holder)?.forEach { it.cancel() }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        cancelSearchJobs(holder)
        super.onViewRecycled(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // The adapter is leaving the list, so every collector still running is cancelled, and the
        // map is cleared so it no longer holds the holders.
        searchJobs.values.forEach { jobs -> jobs.forEach { it.cancel() } }
        searchJobs.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is ExtrasViewHolder -> {
                // The cast relies on getItemViewType returning 0 only for FacetConstraintItem,
                // which makes onCreateViewHolder build an ExtrasViewHolder for it.
                val item = this.getItem(position) as ShopFacetConstraintsAdapterItem.FacetConstraintItem

                with(item) {
                    with(holder.binding) {
                        this.checkBox.isChecked = constraint.applied

                        this.highlightedText.bind(
                                holder.itemView.context.resources.getString(BadgeStrings.facet_constraint_count, constraint.label, constraint.productCount),
                                searchTerm
                        )

                        // The listener is set again on every bind, so a reused row reports the
                        // constraint it now shows.
                        this.root.setOnClickListener {
                            onConstraintClicked(constraint)
                        }
                    }
                }
            }

            is SearchViewHolder -> {
                val item = this.getItem(position) as ShopFacetConstraintsAdapterItem.SearchViewItem

                holder.binding.searchView.setText(item.term)

                // Every bind starts new collectors. Those from an earlier bind of this holder are
                // cancelled first, and all are cancelled on recycling or detaching.
                cancelSearchJobs(holder)
                val textJob = coroutineScope.launch {
                    holder.binding.searchView.textChanges()
                            .map { it.content }
                            .collect {
                                // searchText is set before the callback runs, so code called from
                                // textSearchEvents already sees the new text.
                                searchText = it
                                textSearchEvents(it)
                            }
                }

                val voiceJob = coroutineScope.launch {
                    holder.binding.searchView.voiceInputClicks()
                            .collect { voiceEvents() }
                }

                searchJobs[holder] = listOf(textJob, voiceJob)
            }
        }
    }

    /**
     * These view types must match the branches in onCreateViewHolder: 0 gives a checkable row and
     * any other value gives a search bar.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is ShopFacetConstraintsAdapterItem.FacetConstraintItem) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            when (viewType) {
                0 -> {
                    val binding = CheckableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ExtrasViewHolder(binding)
                }
                else -> {
                    val binding = SearchBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    SearchViewHolder(binding)
                }
            }
}
