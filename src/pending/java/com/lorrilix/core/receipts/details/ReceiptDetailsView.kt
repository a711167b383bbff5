/*
 * Builds the receipt details block: it inflates a fixed layout into this ConstraintLayout and
 * fills it from a ReceiptDisplayable through bind, covering the payment summary, date, payment
 * type, site, an optional earned-points view and a barcode of the order id. The barcode bitmap is
 * made off the calling code path inside the scope passed to registerCoroutineScope, so that call
 * must come before bind or no barcode is requested. The tooltip position flag set by
 * showBarcodeInfoBelow is read when the info control is tapped, not when bind runs.
 * getContentViews and getReducedMarginsViews hand callers groups of child views, and they include
 * the points view only after bind has added one.
 */
package com.lorrilix.core.receipts.details

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.lorrilix.core.payment.success.EarnedLoyaltyPointsProvider
import com.lorrilix.core.payment.success.ReceiptDisplayable
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.util.util.CodeGenerationUtils
import com.lorrilix.util.util.TextStyleUtil
import fi0.g1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mk0.a_2
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import res.DimenRes
import res.IdRes
import res.LayoutRes
import res.PluralsRes
import res.StringResources

class ReceiptDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val defaultMargin: Int by lazy { resources.getDimensionPixelSize(DimenRes.default_margin) }

    /**
     * Pixel size handed to the barcode generator, so the bitmap matches the dimension resources
     * rather than the image view's measured size.
     */
    private val barcodeWidth: Int by lazy { resources.getDimensionPixelSize(DimenRes.barcode_width) }
    private val barcodeHeight: Int by lazy { resources.getDimensionPixelSize(DimenRes.barcode_height) }

    /**
     * Assigned only by addEarnedPoints when points are positive. While it is null, both view-list
     * methods leave it out.
     */
    private var earnedLoyaltyPointsView: View? = null

    /**
     * Null until registerCoroutineScope is called, and the safe-call launch in bind then silently
     * skips barcode generation.
     */
    private var scope: CoroutineScope? = null

    /**
     * Read inside the click listener, so a change after bind still affects later taps.
     */
    private var tooltipBelow = false
    private var tooltipMessageLong = false

    /**
     * Lazy because it is declared before init. The lookups run on first access, after the layout
     * has been inflated.
     */
    val detailViews: List<View> by lazy {
        listOf<View>(
            findViewById<AppCompatTextView>(IdRes.lrdPaymentTypeLabelTxt),
            findViewById<AppCompatTextView>(IdRes.lrdPaymentTypeTxt),
            findViewById<AppCompatTextView>(IdRes.lrdPaymentDateLabelTxt),
            findViewById<AppCompatTextView>(IdRes.lrdPaymentDateTxt),
            findViewById<AppCompatTextView>(IdRes.lrdPaymentSiteLabelTxt),
            findViewById<AppCompatTextView>(IdRes.lrdPaymentSiteTxt)
        )
    }

    init {
        // attachToRoot is true, so the layout's children become direct children of this
        // ConstraintLayout, which the ConstraintSet clone in addEarnedPoints relies on.
        LayoutInflater.from(context).inflate(LayoutRes.layout_receipt_details, this, true)
    }

    private fun addEarnedPoints(earnedLoyaltyPoints: Int) {
        // Zero or negative points add no view and leave the stored-receipt message on its layout
        // constraints.
        if (earnedLoyaltyPoints > 0) {
            earnedLoyaltyPointsView = EarnedLoyaltyPointsProvider.earnedLoyaltyPointsFactory.getEarnedLoyaltyPointsView(context, earnedLoyaltyPoints)
            earnedLoyaltyPointsView?.let {
                addView(
                    it,
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                // Places the points view below the barcode and above the stored-receipt message
                ConstraintSet().apply {
                    // Cloning copies the current constraints of every child, so applyTo changes
                    // only the connections set below.
                    clone(this@ReceiptDetailsView)
                    connect(it.id, ConstraintSet.TOP, IdRes.lrdBarcodeImg, ConstraintSet.BOTTOM, defaultMargin)
                    connect(it.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(it.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    // Replaces the stored message's top anchor so it sits under the points view
                    // instead of its layout position.
                    connect(IdRes.lrdReceiptStoredMessageTxt, ConstraintSet.TOP, it.id, ConstraintSet.BOTTOM, defaultMargin)
                    applyTo(this@ReceiptDetailsView)
                }
            }
        }
    }

    private fun showBarcode(bitmap: Bitmap?) {
        // On success the image is made fully opaque. A null bitmap, as returned when barcode
        // writing fails, makes the view INVISIBLE, which keeps its space so the views below do not
        // move.
        bitmap?.let {
            findViewById<AppCompatImageView>(IdRes.lrdBarcodeImg).run {
                setImageBitmap(it)
                alpha = 1.0f
            }
        } ?: findViewById<AppCompatImageView>(IdRes.lrdBarcodeImg).run {
            visibility = INVISIBLE
        }
    }

    fun bind(receiptDisplayable: ReceiptDisplayable) {
        addEarnedPoints(receiptDisplayable.earnedLoyaltyPoints)

        val numProducts = receiptDisplayable.numProducts
        val formattedPrice = CurrencyFormatter.format(receiptDisplayable.total)
        // The plural form is picked by numProducts, and the count and formatted total fill the
        // format arguments. Those same two strings are then made bold, so with 3 products the "3"
        // and the price text appear in bold.
        val description = TextStyleUtil.makeSectionsBold(
            resources.getQuantityString(
                PluralsRes.receipt_details_payment_info,
                numProducts,
                numProducts,
                formattedPrice
            ),
            numProducts.toString(),
            formattedPrice
        )

        findViewById<AppCompatTextView>(IdRes.lrdPaymentInfoTxt).text = description

        // Epoch milliseconds are converted in the device's default zone and printed as two-digit
        // day.month.four-digit year followed by 24-hour hour:minute.
        val time = receiptDisplayable.paymentDate.time.let { epochMilliseconds ->
            Instant.ofEpochMilli(epochMilliseconds).atZone(ZoneId.systemDefault()).toLocalDateTime()
        }.let { DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").format(it) }
        findViewById<AppCompatTextView>(IdRes.lrdPaymentDateTxt).text = time

        findViewById<AppCompatTextView>(IdRes.lrdPaymentTypeTxt).text = receiptDisplayable.paymentTypeName

        findViewById<AppCompatTextView>(IdRes.lrdPaymentSiteTxt).text = receiptDisplayable.siteAddress

        // The bitmap work moves to another context in generateBarcode, and showBarcode then runs
        // back in this scope's own context.
        scope?.launch {
            val bitmap = generateBarcode(
                receiptDisplayable.barcodeDisplay,
                receiptDisplayable.orderId,
                barcodeWidth,
                barcodeHeight
            )
            showBarcode(bitmap)
        }

        (context as? Activity)?.let { activity ->
            findViewById<FrameLayout>(IdRes.lrdBarcodeInfoLyt).setOnClickListener {
                // The content is inflated again on every tap. The long or short message is chosen
                // from tooltipMessageLong.
                val tooltipView =
                    LayoutInflater.from(context).inflate(LayoutRes.layout_receipt_barcode_info, null, false)
                        .apply {
                            findViewById<AppCompatTextView>(IdRes.lrbi_message_txt).setText(
                                if (tooltipMessageLong) StringResources.receipt_barcode_info_message_long
                                else StringResources.receipt_barcode_info_message_short
                            )
                        }
                // Touch dismissal is turned off, so the confirm button wired up below is the
                // dismissal path set here.
                Tooltip.Builder(activity)
                    .touchDismissalMode(Tooltip.TouchDismissalMode.NEVER)
                    .anchorView(findViewById<AppCompatImageView>(IdRes.lrdBarcodeImg))
                    .arrowOffset(20)
                    .showDuration(-1L)
                    .position(if (tooltipBelow) Tooltip.Position.BELOW else Tooltip.Position.ABOVE)
                    .useFocusedBackground(true)
                    .contentView(tooltipView)
                    .build()
                    .apply { show() }
                    .let { tooltip ->
                        tooltipView.findViewById<AppCompatButton>(IdRes.lrbi_confirm_btn)
                            .setOnClickListener {
                                tooltip.dismissTooltip()
                            }
                    }
            }
        } ?: findViewById<FrameLayout>(IdRes.lrdBarcodeInfoLyt)
            .run {
                // Without an Activity context no tooltip can be built, so the info control is
                // removed from the layout.
                visibility = GONE
            }
    }

    private suspend fun generateBarcode(
        barcodeDisplay: ReceiptDisplayable.BarcodeDisplay,
        value: String,
        width: Int,
        height: Int
    ): Bitmap? {
        // Runs the bitmap creation on the context returned by g1_2.a().
        return withContext(g1_2.a()) {
            try {
                CodeGenerationUtils.createBarcodeBitmap(
                    context,
                    value,
                    when (barcodeDisplay) {
                        // Only QRCode maps to QR_CODE. Every other display value produces
                        // CODE_128.
                        ReceiptDisplayable.BarcodeDisplay.QRCode -> BarcodeFormat.QR_CODE
                        else -> BarcodeFormat.CODE_128
                    },
                    false,
                    width,
                    height
                )
            } catch (e: WriterException) {
                // Only WriterException is caught. It goes to a_2.f and null is returned, which
                // makes showBarcode hide the image. Other exceptions propagate to the launching
                // scope.
                a_2.f(e)
                null
            }
        }
    }

    /**
     * The views are looked up again on each call. The points view is appended only if present, and
     * the stored-receipt message always comes last.
     */
    fun getContentViews(): List<View> {
        return arrayListOf<View>(
            findViewById<AppCompatTextView>(IdRes.lrdPaymentInfoTxt),
            findViewById<AppCompatTextView>(IdRes.lrdPaymentTypeLabelTxt),
            findViewById<AppCompatTextView>(IdRes.lrdPaymentTypeTxt),
            findViewById<AppCompatTextView>(IdRes.lrdPaymentDateLabelTxt),
            findViewById<AppCompatTextView>(IdRes.lrdPaymentDateTxt),
            findViewById<AppCompatTextView>(IdRes.lrdPaymentSiteLabelTxt),
            findViewById<AppCompatTextView>(IdRes.lrdPaymentSiteTxt),
            findViewById<View>(IdRes.lrdDivider),
            findViewById<AppCompatTextView>(IdRes.lrdPaymentConfirmationTxt),
            findViewById<AppCompatImageView>(IdRes.lrdBarcodeImg),
            findViewById<FrameLayout>(IdRes.lrdBarcodeInfoLyt)
        ).apply {
            earnedLoyaltyPointsView?.let { add(it) }
            add(findViewById<AppCompatTextView>(IdRes.lrdReceiptStoredMessageTxt))
        }
    }

    /**
     * A subset of getContentViews with the same trailing points-view and stored-message order.
     */
    fun getReducedMarginsViews(): List<View> {
        return arrayListOf<View>(
            findViewById<AppCompatTextView>(IdRes.lrdPaymentInfoTxt),
            findViewById<View>(IdRes.lrdDivider),
            findViewById<AppCompatTextView>(IdRes.lrdPaymentConfirmationTxt),
            findViewById<AppCompatImageView>(IdRes.lrdBarcodeImg)
        ).apply {
            earnedLoyaltyPointsView?.let { add(it) }
            add(findViewById<AppCompatTextView>(IdRes.lrdReceiptStoredMessageTxt))
        }
    }

    /**
     * Must be called before bind for the barcode to be generated.
     */
    fun registerCoroutineScope(lifeScope: CoroutineScope) {
        this.scope = lifeScope
    }

    fun showBarcodeInfoBelow(below: Boolean) {
        tooltipBelow = below
    }

    /**
     * GONE also removes the message's space, so views constrained to it move up.
     */
    fun showReceiptStoredMessage(show: Boolean) {
        findViewById<AppCompatTextView>(IdRes.lrdReceiptStoredMessageTxt)
            .setVisibility(if (show) VISIBLE else GONE)
    }
}
