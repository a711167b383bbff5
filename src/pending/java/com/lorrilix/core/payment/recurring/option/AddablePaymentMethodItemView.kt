/*
 * A single selectable tile for one payment method, built by inflating its own layout into itself.
 * setContent fills the icon and title and stores the method id. select switches between the
 * checked look and the unchecked look and turns the click handler on or off. A click on an
 * unselected tile reports the stored id through listener, so setContent must run before the tile
 * is clickable to give it an id.
 */
package com.lorrilix.core.payment.recurring.option

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.lorrilix.core.networking.image.CommonImageLoader
import com.lorrilix.core.networking.payment.PaymentType
import com.lorrilix.core.payment.methods.PaymentMethod
import com.lorrilix.util.image.ImageSize
import com.lorrilix.util.util.ConverterUtils

import res.R

class AddablePaymentMethodItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is read lazily, so the resource is first looked up in the init block.
     */
    private val padding: Int by lazy { resources.getDimensionPixelSize(R.dimen.material_text_field_horizontal_padding) }

    /**
     * The initializer writes the backing field directly without calling the setter, so the
     * checkmark's visibility starts as the layout defines it.
     */
    var showSelection: Boolean = true
        set(value) {
            findViewById<ImageView>(R.id.lapoiSelectedImg).visibility = if (value) VISIBLE else GONE
            field = value
        }

    init {
        // Because attachToRoot is true, the inflated children belong to this view, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_addable_payment_method_item, this, true)
        setPadding(padding, padding, padding, padding)
    }

    var paymentMethodId: String? = null

    var listener: AddablePaymentMethodItemListener? = null

    /**
     * A selected tile drops its click listener, so tapping it again sends nothing. The title
     * colour becomes transparent, so the title is hidden and only the icon and checkmark stay
     * visible.
     */
    fun select(isSelected: Boolean) {
        if (isSelected) {
            findViewById<AppCompatTextView>(R.id.lapoiTitleTxt).setTextColor(ContextCompat.getColor(context, R.color.transparent))
            findViewById<AppCompatImageView>(R.id.lapoiSelectedImg).setImageResource(R.drawable.ic_checkmark_white_double_thickness)
            findViewById<AppCompatImageView>(R.id.lapoiSelectedImg).setBackgroundResource(R.drawable.background_checkmark_checked)
            setOnClickListener(null)
            setBackgroundResource(R.color.colorSelectedItemBackground)
        } else {
            findViewById<AppCompatTextView>(R.id.lapoiTitleTxt).setTextColor(ContextCompat.getColor(context, R.color.colorDarkGrey))
            // A resource id of 0 clears the checkmark image, leaving only the unchecked
            // background.
            findViewById<AppCompatImageView>(R.id.lapoiSelectedImg).setImageResource(0)
            findViewById<AppCompatImageView>(R.id.lapoiSelectedImg).setBackgroundResource(R.drawable.background_checkmark_unchecked)
            setOnClickListener {
                // If setContent has not set an id yet, the click is ignored.
                paymentMethodId?.let { id ->
                    listener?.onSelected(id)
                }
            }
            setBackgroundResource(R.color.colorLighterGreyTwo)
        }
    }

    /**
     * The icon comes from the first source present, checked in this order: a local resource, a
     * base64 string, an image hash loaded as a thumbnail with 2dp turned into pixels, and finally
     * the fallback resource.
     */
    fun setContent(paymentMethod: PaymentMethod) {
        if (paymentMethod.imageResource != 0) {
            findViewById<AppCompatImageView>(R.id.lapoiIconImg).setImageResource(when (paymentMethod.type) {
                // Credit cards replace their own resource with a shared image, but only when a
                // local resource is set.
                PaymentType.CCARD -> R.drawable.colored_creditcards
                else -> paymentMethod.imageResource
            })
        } else if (paymentMethod.base64ImageString != null) {
            CommonImageLoader.loadBase64Image(findViewById<AppCompatImageView>(R.id.lapoiIconImg), paymentMethod.base64ImageString)
        } else if (paymentMethod.imageHash != null) {
            CommonImageLoader.loadImage(findViewById<AppCompatImageView>(R.id.lapoiIconImg), paymentMethod.imageHash, ImageSize.THUMBNAIL, ConverterUtils.convertDpToPx(2.0f, context))
        } else {
            findViewById<AppCompatImageView>(R.id.lapoiIconImg).setImageResource(paymentMethod.fallbackImageResource)
        }
        findViewById<AppCompatTextView>(R.id.lapoiTitleTxt).text = paymentMethod.title
        paymentMethodId = paymentMethod.id
    }

    /**
     * Reports the id of the tile the user tapped.
     */
    interface AddablePaymentMethodItemListener {
        fun onSelected(paymentMethodId: String)
    }
}
