/*
 * Shows a list of payment methods that can be added, one row per method with a chevron, an icon
 * and a title, and passes a tap on a row to the listener given at construction. The list is
 * replaced as a whole through setAddablePaymentMethods, which redraws every row. Item ids come
 * from each method's id hash, and stable ids let RecyclerView match rows across such resets. Each
 * row is inflated from a layout binding and filled by the holder's bindTo, which subclasses can
 * override.
 */
package com.mineto.digital.msco.core.payment.methods

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.mineto.digital.msco.core.databinding.MscoLayoutAddablePaymentMethodListItemBinding
import com.mineto.digital.msco.core.networking.image.CommonImageLoader
import com.mineto.digital.msco.util.image.ImageSize
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.ConverterUtils

open class AddablePaymentMethodsAdapter(private val addablePaymentMethodListener: AddablePaymentMethodListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The single view type: getItemViewType returns it for every position, and
         * onCreateViewHolder does not look at the type.
         */
        const val PAYMENT_METHOD_TYPE = 0
    }

    private var addablePaymentMethods: List<PaymentMethod> = emptyList()

    init {
        // Stable ids have to be switched on before the adapter gets observers, so it is done in
        // init; getItemId supplies the values.
        setHasStableIds(true)
    }

    /**
     * Indexes the current list directly, so a position outside it throws.
     */
    protected fun getItem(position: Int): PaymentMethod = addablePaymentMethods[position]

    fun getAddablePaymentMethods() = addablePaymentMethods

    /**
     * Keeps the given list reference and calls notifyDataSetChanged, so any update rebinds all
     * rows without item animations.
     */
    fun setAddablePaymentMethods(addablePaymentMethods: List<PaymentMethod>) {
        this.addablePaymentMethods = addablePaymentMethods
        notifyDataSetChanged()
    }

    override fun getItemCount() = addablePaymentMethods.size

    /**
     * The method id's hashCode is widened to Long, so methods with equal ids get equal item ids.
     */
    override fun getItemId(position: Int) = getItem(position).id.hashCode().toLong()

    override fun getItemViewType(position: Int) = PAYMENT_METHOD_TYPE

    /**
     * The cast holds because onCreateViewHolder only creates AddablePaymentMethodHolder; passing
     * the listener on every bind rewires the row for the method it now shows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AddablePaymentMethodHolder).bindTo(getItem(position), addablePaymentMethodListener)
    }

    override fun onCreateViewHolder(parentViewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
            MscoLayoutAddablePaymentMethodListItemBinding.inflate(
                LayoutInflater.from(parentViewGroup.context),
                parentViewGroup,
                false
            )
        return AddablePaymentMethodHolder(itemBinding)
    }

    /**
     * Wraps one inflated row, and the getters expose its views so subclasses that override bindTo
     * can reach them.
     */
    open class AddablePaymentMethodHolder(private val binding: MscoLayoutAddablePaymentMethodListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun getArrowImg(): AppCompatImageView = binding.lapmiArrowImg

        fun getIconImg(): AppCompatImageView = binding.lapmiIconImg

        fun getTitleTxt(): AppCompatTextView = binding.lapmiTitleTxt

        /**
         * The icon uses the first source present, in this order: a nonzero local resource, a
         * base64 string, an image hash loaded as a thumbnail with a 2 dp value converted to
         * pixels, and last the fallback resource. For example, imageResource 0, a null base64
         * string and a non-null hash load the image by its hash.
         */
        open fun bindTo(paymentMethod: PaymentMethod, addablePaymentMethodListener: AddablePaymentMethodListener) {
            getArrowImg().setMscoImage(MscoImage.CHEVRON_GRAY)

            var imageResource = paymentMethod.imageResource
            if (imageResource != 0) {
                getIconImg().setImageResource(imageResource)
            } else {
                var base64ImageString = paymentMethod.base64ImageString
                if (base64ImageString != null) {
                    CommonImageLoader.loadBase64Image(getIconImg(), base64ImageString)
                } else {
                    var imageHash = paymentMethod.imageHash
                    if (imageHash != null) {
                        CommonImageLoader.loadImage(
                            getIconImg(),
                            imageHash,
                            ImageSize.THUMBNAIL,
                            ConverterUtils.convertDpToPx(2.0f, itemView.context)
                        )
                    } else {
                        imageResource = paymentMethod.fallbackImageResource
                        getIconImg().setImageResource(imageResource)
                    }
                }
            }
            getTitleTxt().text = paymentMethod.title
            // Replaces any earlier listener on the recycled row view, so a tap always reports the
            // method bound most recently.
            itemView.setOnClickListener { addablePaymentMethodListener.onMethodClick(paymentMethod) }
        }
    }

    interface AddablePaymentMethodListener {
        fun onMethodClick(paymentMethod: PaymentMethod)
    }
}
