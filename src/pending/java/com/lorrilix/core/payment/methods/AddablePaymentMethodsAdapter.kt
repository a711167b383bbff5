/*
 * Shows a list of payment methods, each row with an icon and a title, and passes taps on a row to
 * the listener given at construction. Assigning addablePaymentMethods replaces the whole list and
 * rebinds every row. Row ids come from each method's id, so RecyclerView can keep track of rows
 * across refreshes. Each holder picks its icon from the first source the method provides.
 */
package com.lorrilix.core.payment.methods

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.networking.image.CommonImageLoader
import com.lorrilix.util.image.ImageSize
import com.lorrilix.util.util.ConverterUtils
import resources.IdRes
import resources.LayoutRes

open class AddablePaymentMethodsAdapter(
    private val addablePaymentMethodListener: AddablePaymentMethodListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter has no diffing: any assignment, even of an equal list, calls notifyDataSetChanged
     * and rebinds every visible row.
     */
    var addablePaymentMethods: List<PaymentMethod> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // RecyclerView throws if stable ids are switched on after observers are registered, so
        // this is done in init, before the adapter can be attached.
        setHasStableIds(true)
    }

    interface AddablePaymentMethodListener {
        fun onMethodClick(paymentMethod: PaymentMethod)
    }

    open class AddablePaymentMethodHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.addable_payment_method_item, parent, false)) {

        open fun bindTo(item: PaymentMethod, listener: AddablePaymentMethodListener) {
            // The icon is chosen in priority order: a nonzero local resource, then a base64
            // string, then an image hash loaded as a thumbnail with 2dp converted to pixels, and
            // otherwise the fallback resource.
            when {
                item.imageResource != 0 -> iconImg.setImageResource(item.imageResource)
                item.base64ImageString != null -> {
                    CommonImageLoader.loadBase64Image(iconImg, item.base64ImageString)
                }
                item.imageHash != null -> {
                    CommonImageLoader.loadImage(
                            iconImg,
                            item.imageHash,
                            ImageSize.THUMBNAIL,
                            ConverterUtils.convertDpToPx(2F, itemView.context)
                    )
                }
                else -> iconImg.setImageResource(item.fallbackImageResource)
            }

            titleTxt.text = item.title

            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows.
            itemView.setOnClickListener { listener.onMethodClick(item) }
        }

        /**
         * These getters call findViewById on each access; nothing is cached in the holder.
         */
        val iconImg: AppCompatImageView
            get() = itemView.findViewById(IdRes.lapmiIconImg)

        val titleTxt: AppCompatTextView
            get() = itemView.findViewById(IdRes.lapmiTitleTxt)

        val arrowImg: AppCompatImageView
            get() = itemView.findViewById(IdRes.lapmiArrowImg)
    }

    override fun getItemId(position: Int): Long {
        // The row id is the hash code of the method's id widened to Long, so two methods whose ids
        // hash equally share a row id.
        return getItem(position).id.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return PAYMENT_METHOD_TYPE
    }

    override fun getItemCount(): Int {
        return addablePaymentMethods.size
    }

    /**
     * The cast holds because onCreateViewHolder returns an AddablePaymentMethodHolder; a subclass
     * that overrides creation must keep returning that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AddablePaymentMethodHolder).bindTo(getItem(position), addablePaymentMethodListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddablePaymentMethodHolder(parent)
    }

    /**
     * A position outside the current list throws IndexOutOfBoundsException.
     */
    protected fun getItem(position: Int): PaymentMethod {
        return addablePaymentMethods[position]
    }

    companion object {
        const val PAYMENT_METHOD_TYPE = 0
    }
}
