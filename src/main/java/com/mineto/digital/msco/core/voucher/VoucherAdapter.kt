/*
 * Feeds a RecyclerView with vouchers. Each row is a VoucherHolder wrapping a VoucherLayout made by
 * the shared factory in list mode. Replacing the list refreshes every row, and clicks go to the
 * listener passed in at construction.
 */
package com.mineto.digital.msco.core.voucher

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.mineto.digital.msco.core.databinding.MscoLayoutVoucherItemBinding
import com.mineto.digital.msco.util.util.generateViewIdIfNeeded

open class VoucherAdapter(
    private val voucherLayoutListener: VoucherLayoutListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    var vouchers: List<Voucher> = listOf()
        set(value) {
            field = value
            // Each assignment redraws all rows, even if only one voucher changed.
            notifyDataSetChanged()
        }

    open fun getItem(position: Int): Voucher = vouchers[position]

    override fun getItemCount(): Int = vouchers.size

    /**
     * The row id is the hash of the voucher's id widened to Long, so a voucher keeps its row id
     * across list replacements.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.hashCode().toLong()

    /**
     * The cast holds because onCreateViewHolder only returns VoucherHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VoucherHolder).bindTo(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MscoLayoutVoucherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VoucherHolder(binding, voucherLayoutListener)
    }

    class VoucherHolder(itemBinding: MscoLayoutVoucherItemBinding, voucherLayoutListener: VoucherLayoutListener) : RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * One layout is built per holder and reused on each bind. The view gets an id if it lacks
         * one, because ConstraintSet connects views by id. Width 0 with start and end constraints
         * makes it fill the row. The set is cloned after addView so that it includes the new view.
         */
        private val voucherListVoucherLayout: VoucherLayout = VoucherLayoutFactoryProvider.factory.createVoucherLayout(itemView.context, VoucherViewType.VOUCHER_LIST, voucherLayoutListener).apply {
            view.generateViewIdIfNeeded()
            itemBinding.rootConstraintLayout.addView(view, ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT))
            val constraintSet = ConstraintSet()
            constraintSet.clone(itemBinding.rootConstraintLayout)
            constraintSet.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.applyTo(itemBinding.rootConstraintLayout)
        }

        fun bindTo(item: Voucher) {
            voucherListVoucherLayout.bindVoucher(item)
        }
    }
}
