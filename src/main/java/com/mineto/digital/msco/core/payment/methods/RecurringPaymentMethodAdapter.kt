/*
 * Shows saved payment methods in a RecyclerView, one card per PaymentMethod, with logo, masked
 * number, validity warning, title, subtitle and custom colors. Callers assign
 * recurringPaymentMethods, which rebinds every row. Each bound holder sends taps to the listener
 * (mark primary, delete) or to onPaymentMethodClick (whole card). The primarySupported and
 * deletionSupported flags, fixed at construction, decide whether the primary icon and the delete
 * button appear at all.
 */
package com.mineto.digital.msco.core.payment.methods

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutRecurringPaymentMethodItemBinding
import com.mineto.digital.msco.core.networking.image.CommonImageLoader
import com.mineto.digital.msco.core.networking.payment.PaymentMethodValidity
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.image.ImageSize
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.ConverterUtils
import com.mineto.digital.msco.util.util.ViewUtils

open class RecurringPaymentMethodAdapter(
    private val listener: RecurringPaymentMethodListener?,
    private val primarySupported: Boolean,
    private val deletionSupported: Boolean,
    private val onPaymentMethodClick: (PaymentMethod) -> Unit = {},
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // No diffing is done: each assignment calls notifyDataSetChanged, so rows change only when a
    // new list is assigned.
    var recurringPaymentMethods: List<PaymentMethod> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Stable ids let RecyclerView match rows across notifyDataSetChanged by getItemId rather
        // than by position. RecyclerView only accepts this call before an observer is registered,
        // which is why it is made in init.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The id's hashCode is widened to Long, so equal ids always give the same row id.
        return recurringPaymentMethods[position].id.hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return recurringPaymentMethods.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MscoLayoutRecurringPaymentMethodItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecurringPaymentMethodViewHolder(binding)
    }

    // The cast holds because onCreateViewHolder only creates RecurringPaymentMethodViewHolder;
    // adding another view type means changing both methods.
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as RecurringPaymentMethodViewHolder).bind(
            recurringPaymentMethods[position],
            listener,
            primarySupported,
            deletionSupported
        )
    }

    inner class RecurringPaymentMethodViewHolder(private val binding: MscoLayoutRecurringPaymentMethodItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Both values are read once per holder, on first use. smallPadding widens the tap areas,
         * and cardRadius rounds the corners of gradient backgrounds.
         */
        private val smallPadding: Int by lazy { itemView.context.resources.getDimensionPixelSize(R.dimen.sc_small_padding) }
        private val cardRadius: Float by lazy { itemView.context.resources.getDimension(R.dimen.sc_card_radius) }

        fun bind(
            item: PaymentMethod,
            listener: RecurringPaymentMethodListener?,
            primarySupported: Boolean,
            deletionSupported: Boolean
        ) {
            // Both icons are reset on every bind because holders are recycled. The primary icon is
            // set again further down when primary marking is supported.
            binding.lrpmiPrimaryImg.setMscoImage(MscoImage.PAYMENT_METHOD_NOT_PRIMARY)
            binding.lrpmiDeleteBtn.setMscoImage(MscoImage.PAYMENT_METHOD_REMOVE)

            val base64ImageString = item.base64ImageString
            val imageHash = item.imageHash
            // The logo comes from the first available source: inline base64, then a non-zero
            // drawable id, then a remote thumbnail loaded by hash with 2dp converted to px,
            // otherwise nothing.
            if (base64ImageString != null) {
                CommonImageLoader.loadBase64Image(binding.lrpmiLogoImg, base64ImageString)
            } else if (item.imageResource != 0) {
                binding.lrpmiLogoImg.setImageResource(item.imageResource)
            } else if (imageHash != null) {
                CommonImageLoader.loadImage(
                    binding.lrpmiLogoImg,
                    imageHash,
                    ImageSize.THUMBNAIL,
                    ConverterUtils.convertDpToPx(2f, itemView.context)
                )
            } else {
                // Clearing removes a logo left behind by a previously bound row.
                binding.lrpmiLogoImg.setImageResource(0)
            }
            if (primarySupported) {
                binding.lrpmiPrimaryImg.visibility = View.VISIBLE
                // The icon is filled only when the method is both primary and valid, so a primary
                // but invalid method looks non-primary.
                binding.lrpmiPrimaryImg.setMscoImage(if (item.primary && item.isValid) MscoImage.PRIMARY_METHOD_PRIMARY else MscoImage.PAYMENT_METHOD_NOT_PRIMARY)
                binding.lrpmiPrimaryImg.setOnClickListener {
                    // Only a valid, non-primary method can be marked. The icon switches and
                    // bounces at once, without waiting for recurringPaymentMethods to be
                    // reassigned.
                    if (!item.primary && item.isValid) {
                        listener?.onMarkPrimaryClick(item)
                        binding.lrpmiPrimaryImg.setMscoImage(MscoImage.PRIMARY_METHOD_PRIMARY)
                        CommonAnimator(150)
                            .targets(binding.lrpmiPrimaryImg)
                            .bounce(1.3f)
                            .start()
                    }
                }
                // Enlarges the icon's tap area by smallPadding inside itemView.
                ViewUtils.expandTouchArea(itemView, binding.lrpmiPrimaryImg, smallPadding)
            } else {
                binding.lrpmiPrimaryImg.visibility = View.GONE
            }

            binding.lrpmiCardMaskTxt.text = item.maskedPan
            binding.lrpmiValidityTxt.text = item.validUntil
            // EXPIRED shows the expired text. VALID shows a warning only when isExpiringSoon is
            // true. Every other validity value shows the invalid text.
            when (item.validity) {
                PaymentMethodValidity.EXPIRED -> {
                    binding.lrpmiValidityErrorTxt.setText(R.string.sc_payment_methods_validity_expired)
                    binding.lrpmiValidityErrorTxt.visibility = View.VISIBLE
                }
                PaymentMethodValidity.VALID -> {
                    if (item.isExpiringSoon) {
                        binding.lrpmiValidityErrorTxt.setText(R.string.sc_payment_methods_validity_expires_soon)
                        binding.lrpmiValidityErrorTxt.visibility = View.VISIBLE
                    } else {
                        binding.lrpmiValidityErrorTxt.visibility = View.GONE
                    }
                }
                else -> {
                    binding.lrpmiValidityErrorTxt.setText(R.string.sc_payment_methods_validity_invalid)
                    binding.lrpmiValidityErrorTxt.visibility = View.VISIBLE
                }
            }

            binding.lrpmiTitleTxt.text = item.title
            // Title and subtitle are set to GONE when null, so no empty line takes space.
            binding.lrpmiTitleTxt.visibility =
                if (item.title != null) View.VISIBLE else View.GONE

            binding.lrpmiSubtitleTxt.text = item.subtitle
            binding.lrpmiSubtitleTxt.visibility =
                if (item.subtitle != null) View.VISIBLE else View.GONE

            if (deletionSupported) {
                binding.lrpmiDeleteBtn.visibility = View.VISIBLE
                binding.lrpmiDeleteBtn.setOnClickListener { listener?.onDeleteClick(item) }
                // The delete button gets the same enlarged tap area as the primary icon.
                ViewUtils.expandTouchArea(itemView, binding.lrpmiDeleteBtn, smallPadding)
            } else {
                binding.lrpmiDeleteBtn.visibility = View.GONE
            }

            val foregroundColor = item.foregroundColor
            // Color.parseColor turns a string such as "#FFFFFF" into a color int and throws
            // IllegalArgumentException for a string it cannot read. The color tints all five texts
            // and both icons.
            if (foregroundColor != null) {
                val foregroundColorHex = Color.parseColor(foregroundColor)
                binding.lrpmiCardMaskTxt.setTextColor(foregroundColorHex)
                binding.lrpmiValidityTxt.setTextColor(foregroundColorHex)
                binding.lrpmiValidityErrorTxt.setTextColor(foregroundColorHex)
                binding.lrpmiTitleTxt.setTextColor(foregroundColorHex)
                binding.lrpmiSubtitleTxt.setTextColor(foregroundColorHex)
                binding.lrpmiPrimaryImg.setColorFilter(foregroundColorHex)
                binding.lrpmiDeleteBtn.setColorFilter(foregroundColorHex)
            }

            val backgroundStringResource = item.background
            // A drawable resource in background takes precedence over gradientColors. For example,
            // ["#000000", "#FFFFFF"] becomes two color ints, drawn along
            // gradientDrawableOrientation in a rectangle with cardRadius corners.
            if (backgroundStringResource != null) {
                binding.lrpmiContentLyt.background =
                    AppCompatResources.getDrawable(itemView.context, backgroundStringResource)
            } else {
                val gradientColors = item.gradientColors
                if (gradientColors != null) {
                    val colorList = gradientColors.map { Color.parseColor(it) }
                    val drawable = GradientDrawable(
                        item.gradientDrawableOrientation,
                        colorList.toIntArray()
                    )
                    drawable.shape = GradientDrawable.RECTANGLE
                    drawable.cornerRadius = cardRadius
                    binding.lrpmiContentLyt.background = drawable
                }
            }

            // A tap anywhere on the card reports the item bound at that moment.
            binding.lrpmiCard.setOnClickListener {
                onPaymentMethodClick(item)
            }
        }
    }

    // Both callbacks receive the bound item, and neither is called when the adapter's listener is
    // null.
    interface RecurringPaymentMethodListener {

        fun onDeleteClick(paymentMethod: PaymentMethod)

        fun onMarkPrimaryClick(paymentMethod: PaymentMethod)
    }
}
