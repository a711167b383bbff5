/*
 * Shows one receipt's summary: product count and total, payment type, date, site, a code image
 * encoding the order id, a barcode info tooltip and a receipt-stored message. Callers register a
 * coroutine scope and set the stored-message option before calling bind. bind fills the text
 * fields, builds the code image in that scope and hands it back on the main thread to showBarcode.
 * The tooltip position is read only when the info area is tapped, so it can be set after bind.
 * getContentViews and getReducedMarginsViews give outside code fixed groups of child views.
 */
package com.mineto.digital.msco.core.receipts.details

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.zxing.BarcodeFormat
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutReceiptDetailsBinding
import com.mineto.digital.msco.core.payment.success.ReceiptDisplayable
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.CodeGenerationUtils
import com.mineto.digital.msco.util.util.TextStyleUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale

class ReceiptDetailsView @JvmOverloads constructor(context: Context,
                                  attrs: AttributeSet? = null,
                                  defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout's children are attached directly to this ConstraintLayout rather than nested in
     * another root.
     */
    private val binding = MscoLayoutReceiptDetailsBinding.inflate(LayoutInflater.from(context), this)
    private val defaultMargin by lazy { resources.getDimensionPixelSize(R.dimen.sc_default_margin) }
    /**
     * Pixel sizes for the code image: a QR code uses barcodeHeight for both sides, and CODE_128
     * uses barcodeWidth by barcodeHeight.
     */
    internal val barcodeWidth by lazy { resources.getDimensionPixelSize(R.dimen.sc_payment_success_card_barcode_width) }
    internal val barcodeHeight by lazy { resources.getDimensionPixelSize(R.dimen.sc_payment_success_card_barcode_height) }

    /**
     * Stays null until registerCoroutineScope is called; while it is null, bind generates no code
     * image and the placeholder stays.
     */
    private var scope: CoroutineScope? = null
    /**
     * Read when the info area is tapped, so showBarcodeInfoBelow takes effect on the next tap.
     */
    private var tooltipBelow = false
    private var tooltipMessageLong = false

    /**
     * Starts true; when false, bind leaves the stored message as it was last set instead of tying
     * it to the invoice.
     */
    private var shouldShowReceiptStoredMessage = true

    init {
        // Placeholder image until showBarcode receives a generated code.
        binding.lrdBarcodeImg.setMscoImage(MscoImage.BARCODE)
    }

    /**
     * Label and value views for payment type, date and site, built on first access.
     */
    val detailViews: List<View> by lazy {
        listOf(
            binding.lrdPaymentTypeLabelTxt, binding.lrdPaymentTypeTxt,
            binding.lrdPaymentDateLabelTxt, binding.lrdPaymentDateTxt,
            binding.lrdPaymentSiteLabelTxt, binding.lrdPaymentSiteTxt
        )
    }

    internal fun showBarcode(bitmap: BitmapDrawable?) {
        // A drawable also resets alpha to 1, so the code is fully opaque even if alpha was changed
        // earlier.
        bitmap?.let {
            binding.lrdBarcodeImg.setImageDrawable(bitmap)
            binding.lrdBarcodeImg.alpha = 1f
            binding.lrdBarcodeImg.visibility = View.VISIBLE
        } ?: run {
            // INVISIBLE hides the image but keeps its layout space.
            binding.lrdBarcodeImg.visibility = View.INVISIBLE
        }
    }

    fun bind(receiptDisplayable: ReceiptDisplayable) {
        val numProducts = receiptDisplayable.numProducts
        val priceSum = PriceFormatter.format(receiptDisplayable.total)

        // numProducts picks the plural form and is also the first format argument; the formatted
        // total is the second.
        val valuePlaceHolder = resources.getQuantityString(
            R.plurals.sc_receipts_products_and_price,
            numProducts,
            numProducts,
            priceSum
        )

        // Makes the count and price substrings bold within the sentence.
        val productsAndPriceText = TextStyleUtil.makeSectionsBold(
            valuePlaceHolder,
            numProducts.toString(),
            priceSum
        )

        binding.lrdPaymentInfoTxt.text = productsAndPriceText

        // Fixed day.month.year pattern with a 24-hour time; the default locale has little effect
        // on these numeric fields.
        val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        binding.lrdPaymentDateTxt.text = formatter.format(receiptDisplayable.paymentDate.time)

        binding.lrdPaymentTypeTxt.text = receiptDisplayable.paymentTypeName

        binding.lrdPaymentSiteTxt.text = receiptDisplayable.siteAddress

        // FIT_CENTER keeps a square QR code in proportion, while FIT_XY stretches a linear code to
        // fill the view.
        binding.lrdBarcodeImg.scaleType = if (receiptDisplayable.barcodeDisplay == ReceiptDisplayable.BarcodeDisplay.QRCode) {
            ImageView.ScaleType.FIT_CENTER
        } else {
            ImageView.ScaleType.FIT_XY
        }
        // Runs on the registered scope's dispatcher; with no scope, no code image is built.
        scope?.launch {
            // A QR code is square, so both sides use barcodeHeight.
            val width = if (receiptDisplayable.barcodeDisplay == ReceiptDisplayable.BarcodeDisplay.QRCode) {
                barcodeHeight
            } else {
                barcodeWidth
            }
            val bitmap = CodeGenerationUtils.createBarcodeBitmapDrawable(
                context,
                receiptDisplayable.orderId,
                if (receiptDisplayable.barcodeDisplay == ReceiptDisplayable.BarcodeDisplay.QRCode) {
                    BarcodeFormat.QR_CODE
                } else {
                    BarcodeFormat.CODE_128
                },
                false,
                width,
                barcodeHeight
            )
            // The view may only be changed on the main thread; immediate avoids a second dispatch
            // when the code is already running there.
            withContext(Dispatchers.Main.immediate) {
                showBarcode(bitmap)
            }
        }

        if (shouldShowReceiptStoredMessage) {
            // This call also writes the flag, so after a receipt without an invoice is bound,
            // later binds skip this block and keep the message hidden.
            showReceiptStoredMessage(receiptDisplayable.hasInvoice())
        }

        (context as? Activity)?.let { activity ->
            binding.lrdBarcodeInfoLyt.setOnClickListener {
                // The content is inflated again on each tap, with no parent.
                val myView = LayoutInflater.from(context)
                    .inflate(R.layout.msco_layout_receipt_barcode_info, null, false)

                // tooltipMessageLong chooses between the long and short info text.
                myView.findViewById<AppCompatTextView>(R.id.lrbi_message_txt)!!
                    .setText(if (tooltipMessageLong) {
                    R.string.sc_receipt_barcode_info_text_long
                } else {
                    R.string.sc_receipt_barcode_info_text_short
                })

                // Touch dismissal is off, so the confirm button wired below is what closes the
                // tooltip; it is anchored to the code image.
                val tooltip =
                    Tooltip.Builder(activity)
                        .touchDismissalMode(Tooltip.TouchDismissalMode.NEVER)
                        .anchorView(binding.lrdBarcodeImg)
                        .arrowOffset(20)
                        .showDuration(-1L)
                        .position(if (tooltipBelow) Tooltip.Position.BELOW else Tooltip.Position.ABOVE)
                        .useFocusedBackground(true)
                        .contentView(myView)
                        .build()
                        .apply { show() }

                myView.findViewById<AppCompatButton>(R.id.lrbi_confirm_btn)!!
                    .setOnClickListener { tooltip.dismissTooltip() }
            }
        } ?: run {
            // A tooltip needs an Activity, so without one the info area is removed from the
            // layout.
            binding.lrdBarcodeInfoLyt.visibility = View.GONE
        }
    }

    /**
     * Builds a new list on each call, covering every content child, with the stored message added
     * last.
     */
    fun getContentViews(): List<View> = mutableListOf<View>(
        binding.lrdPaymentInfoTxt,
        binding.lrdPaymentTypeLabelTxt,
        binding.lrdPaymentTypeTxt,
        binding.lrdPaymentDateLabelTxt,
        binding.lrdPaymentDateTxt,
        binding.lrdPaymentSiteLabelTxt,
        binding.lrdPaymentSiteTxt,
        binding.lrdDivider,
        binding.lrdPaymentConfirmationTxt,
        binding.lrdBarcodeImg,
        binding.lrdBarcodeInfoLyt
    ).apply { add(binding.lrdReceiptStoredMessageTxt) }

    /**
     * Only the summary, divider, confirmation text, code image and stored message; the label and
     * value pairs and the info area are left out.
     */
    fun getReducedMarginsViews(): List<View> = mutableListOf<View>(
        binding.lrdPaymentInfoTxt,
        binding.lrdDivider,
        binding.lrdPaymentConfirmationTxt,
        binding.lrdBarcodeImg
    ).apply { add(binding.lrdReceiptStoredMessageTxt) }

    /**
     * Call before bind for the code image to be generated.
     */
    fun registerCoroutineScope(lifeScope: CoroutineScope) {
        scope = lifeScope
    }

    fun showBarcodeInfoBelow(below: Boolean) {
        tooltipBelow = below
    }

    fun showReceiptStoredMessage(show: Boolean) {
        // Sets both the flag bind checks and the visibility; GONE also frees the message's space.
        shouldShowReceiptStoredMessage = show
        binding.lrdReceiptStoredMessageTxt.visibility = if (show) VISIBLE else GONE
    }

}
