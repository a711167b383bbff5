/*
 * Placeholder row shown while products load. It inflates a shimmer layout, and when bound it
 * applies a progress shimmer built from the row's context.
 */
package app.product.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ShimmerLoadingBinding
import de.mineto.app.style.view.shimmer.ProgressShimmer

class ShimmerViewHolder(private val binding: ShimmerLoadingBinding) : BaseViewHolder(binding.root) {

    /**
     * A new shimmer is built on every bind rather than kept from creation.
     */
    fun showShimmer() = (binding.shimmerView).setShimmer(ProgressShimmer.build(binding.root.context, null))

    companion object {

        fun create(parent: ViewGroup): ShimmerViewHolder {
            val binding = ShimmerLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ShimmerViewHolder(binding)
        }
    }
}
