/*
 * Shows a receipt's line items, promotion savings and payment summary, and lets the user download
 * and open its invoice PDF. onCreate inflates the binding, embeds a receipt view built by a
 * replaceable factory, and subscribes to four LiveData streams of ReceiptDetailsViewModel, whose
 * receipt and transaction ids come from the extras that createIntent writes. The invoice stream
 * moves a single button through loading, error and downloaded states, and each state replaces the
 * button's click listener. When the view model has no usable invoice file, a tap asks the user for
 * a save location through CreateDocument; the view model then writes the document and an external
 * viewer opens it. The view model's polling is stopped in onDestroy.
 */
package com.mineto.digital.msco.core.receipts.details

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.mineto.digital.msco.core.IntentProvider
import com.mineto.digital.msco.core.MscoBaseActivity
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.alert.Action
import com.mineto.digital.msco.core.alert.CustomDialog
import com.mineto.digital.msco.core.databinding.MscoActivityReceiptDetailsBinding
import com.mineto.digital.msco.core.db.greendao.OrderPromotion
import com.mineto.digital.msco.core.style.StylesheetProvider
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.views.StyleableLoadingButton
import com.mineto.digital.msco.core.payment.success.ReceiptDisplayable
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.resource.ResourceStatus
import kotlinx.coroutines.launch

/**
 * Displays all positions of a receipt.
 */
class ReceiptDetailsActivity : MscoBaseActivity() {

    private lateinit var binding: MscoActivityReceiptDetailsBinding
    private lateinit var receiptDetailsView: ReceiptDetailsView

    /**
     * Lazy so the intent is read only once the activity exists and has one. A missing extra
     * becomes an empty string, and the factory takes the receipt id first and the transaction id
     * second. ViewModelProvider hands back the same instance after a configuration change.
     */
    internal val viewModel: ReceiptDetailsViewModel by lazy {
        ViewModelProvider(this, ReceiptDetailsViewModelFactory(
            intent.getStringExtra(RECEIPT_ID_EXTRA).orEmpty(),
            intent.getStringExtra(TRANSACTION_ID_EXTRA).orEmpty())
        ).get(ReceiptDetailsViewModel::class.java)
    }

    private val receiptPositionAdapter = ReceiptPositionAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MscoActivityReceiptDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ardArrowImg.setMscoImage(MscoImage.CHEVRON_GRAY)
        binding.ardReceiptBtn.apply {
            setIcon(MscoImage.RECEIPT)
            applyButtonStyle(StylesheetProvider.stylesheet.primaryButtonStyle)
        }

        // The summary view is created with the RECEIPT_DETAILS embedding context and placed in the
        // zig-zag container at full width, with its height wrapping the content.
        receiptDetailsView = ReceiptDetailsViewFactoryProvider.factory
            .createView(this, ReceiptDetailsViewFactory.EmbeddingContext.RECEIPT_DETAILS)
        receiptDetailsView.layoutParams =  FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        binding.ardReceiptLyt.zigZagLayout.addView(receiptDetailsView)

        setupToolbar()

        binding.ardPositionRv.apply {
            // Dividers use the receipts divider colour and a height taken from the divider
            // dimension resource.
            addItemDecoration(
                ReceiptPositionDividerDecoration(
                    ContextCompat.getColor(this@ReceiptDetailsActivity, R.color.sc_receipts_divider),
                    binding.ardPositionRv.resources.getDimensionPixelSize(R.dimen.sc_divider_height),
                    0
                )
            )
            adapter = receiptPositionAdapter
        }

        // Without a receipt the invoice button is hidden and prepareInvoice is never called.
        if (!viewModel.isReceiptAvailable()) {
            binding.ardReceiptBtn.visibility = View.GONE
        } else {
            viewModel.prepareInvoice()
        }

        // bring view to top
        binding.ardContentLyt.post {
            // Posting delays the scroll until after the pending layout pass, so the jump to the
            // top applies to the laid-out content.
            binding.ardContentLyt.scrollTo(0, 0)
        }

        viewModel.getOrderPositions().observe(this) { orderPositionDisplayables ->
            receiptPositionAdapter.positions = orderPositionDisplayables
        }

        viewModel.getOrderPromotion().observe(this) { orderPromotions ->
            setPromotionDetails(orderPromotions)
        }

        viewModel.getReceiptDisplayable().observe(this) { pi ->
            setPaymentDetails(pi)
        }

        // Every status restyles the same button and swaps its click listener. Any other status
        // leaves the button as it is.
        viewModel.getInvoiceDownloaded().observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.ERROR -> showFileDownloadError()
                ResourceStatus.LOADING -> showFileDownloading()
                ResourceStatus.SUCCESS -> showFileDownloaded()
                else -> {}
            }
        }

    }
    
    /**
     * Polling stops when the screen is destroyed.
     */
    override fun onDestroy() {
        // This also runs on configuration changes, even though the view model instance survives
        // them.
        viewModel.stopPolling()
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()

        // A screen view is tracked only once a receipt displayable has arrived. If the first
        // resume comes before the data loads, nothing is tracked for it.
        viewModel.getReceiptDisplayable().value?.let { receiptDisplayable ->
            Track.screenView(
                TrackingEvent.ScreenView.InvoiceDetails(
                    TrackingEvent.ScreenView.InvoiceDetailsData(receiptDisplayable)
                )
            )
        }
    }


    /**
     * Runs on every emission, so the lifecycle scope is registered again before each bind.
     */
    private fun setPaymentDetails(receiptDisplayable: ReceiptDisplayable) {
        receiptDetailsView.registerCoroutineScope(lifecycleScope)
        receiptDetailsView.bind(receiptDisplayable)

        receiptDetailsView.showBarcodeInfoBelow(true)
    }
    
    private fun setPromotionDetails(promotionDisplayables: List<OrderPromotion>?) {
        promotionDisplayables?.let {
            if (it.isNotEmpty()) {
                // Adds up the promotion values. For example, 1.5 and 0.75 give 2.25, which
                // PriceFormatter then formats. A null or empty list leaves the section as the
                // layout defines it.
                val totalSaving = it.fold(0.0) { acc, n -> acc + n.value }

                binding.ardPromotionsLyt.apply {
                    visibility = View.VISIBLE
                    // The click passes the whole promotion list to the intent factory.
                    setOnClickListener {
                        startActivity(
                            IntentProvider.receiptPromotionIntentFactory.createIntent(
                                this@ReceiptDetailsActivity, promotionDisplayables
                            )
                        )
                    }
                }
                binding.ardSavingTxt.text = PriceFormatter.format(totalSaving)
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.ardToolbar)
    }

    /**
     * Informational only, because the OK action does nothing.
     */
    private fun showDownloadingInfoPopup() {
        CustomDialog.Builder(this, supportFragmentManager)
            .setTitle(R.string.sc_receipts_details_downloading_title)
            .setMessage(R.string.sc_receipts_details_downloading_message)
            .addAction(
                Action.Default(
                    title = getString(R.string.sc_button_ok),
                    action = { }
                )
            ).show()
    }

    /**
     * Cancel only closes the dialog. Retry calls retryFileDownload, and its result comes back
     * through the invoice LiveData observer.
     */
    private fun showErrorInfoPopup() {
        CustomDialog.Builder(this, supportFragmentManager)
            .setTitle(R.string.sc_receipts_details_error_title)
            .setMessage(R.string.sc_receipts_details_error_message)
            .addAction(
                Action.Cancel(
                    getString(R.string.sc_button_cancel)
                ))
            .addAction(
                Action.Default(
                    title = getString(R.string.sc_receipts_details_error_retry),
                    action = {
                        viewModel.retryFileDownload()
                    },
                )
            ).show()
    }

    /**
     * Show detailed view layers if it failed downloading the invoice file.
     */
    private fun showFileDownloadError(): StyleableLoadingButton {
        return binding.ardReceiptBtn.apply {
            setIcon(MscoImage.WARNING)
            setLoading(false)
            setText(R.string.sc_receipts_details_error_retry)
            setOnClickListener { showErrorInfoPopup() }
        }
    }

    /**
     * Show detailed view layers if invoice file was successfully downloaded.
     */
    private fun showFileDownloaded(): StyleableLoadingButton {
        return binding.ardReceiptBtn.apply {
            setIcon(MscoImage.RECEIPT)
            setLoading(false)
            setText(R.string.sc_receipts_details_pdf)
            setOnClickListener {
                Track.action(TrackingEvent.Action.TapInvoicePDF)

                val currentInvoiceUri = viewModel.getInvoiceUri()
                // The user picks a new save location when the view model holds no URI or the file
                // at that URI is gone. The suggested name is a string resource formatted with the
                // current time in milliseconds. Otherwise the existing file opens straight away.
                if (currentInvoiceUri == null || !viewModel.fileExistsAtUri(currentInvoiceUri)) {
                    actionCreateDocument.launch(getString(R.string.sc_receipts_invoice_name, System.currentTimeMillis()))
                } else {
                    showInvoiceUsingExternalApp(currentInvoiceUri)
                }
            }
        }
    }

    /**
     * Show detailed view layers while downloading the invoice file.
     */
    private fun showFileDownloading(): StyleableLoadingButton {
        return binding.ardReceiptBtn.apply {
            // Icon 0 and null text leave only the loading indicator showing.
            setIcon(0)
            setLoading(true)
            setText(null)
            setOnClickListener { showDownloadingInfoPopup() }
        }
    }

    /**
     * Open document view activity
     */
    internal fun showInvoiceUsingExternalApp(invoiceUri: Uri) {

        val sharePDFIntent = Intent(Intent.ACTION_VIEW).apply {
            data = invoiceUri
            // Lets the receiving viewer read the URI. The assignment replaces any flags set
            // earlier.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        // If no installed app handles ACTION_VIEW for this URI, a long toast appears instead of
        // the app crashing.
        try {
            startActivity(sharePDFIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.sc_receipts_details_error_no_pdf_viewer_message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires. The callback gets null when the user cancels the picker.
     */
    private val actionCreateDocument = registerForActivityResult(
        ActivityResultContracts.CreateDocument()
    ) { documentUri ->
        // If user selects a resource to save the file, it will be saved now
        if (documentUri == null) return@registerForActivityResult
        // Stops when DocumentFile cannot wrap the chosen URI.
        if (DocumentFile.fromSingleUri(this, documentUri) == null) return@registerForActivityResult

        // The viewer opens only after createInvoiceDocument returns, so it gets the written file.
        // The coroutine is cancelled together with the activity's lifecycle.
        lifecycleScope.launch {
            viewModel.createInvoiceDocument(documentUri)
            showInvoiceUsingExternalApp(documentUri)
        }
    }

    /**
     * Use Header Bar back button action for navigation.
     */
    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like the back button. Returning true marks the event as
        // handled.
        onBackPressed()
        return true
    }

    companion object {
        private const val RECEIPT_ID_EXTRA = "receipt_id_extra"
        private const val TRANSACTION_ID_EXTRA = "transaction_id_extra"

        /**
         * Null ids are allowed. The view model factory reads them back with orEmpty, so a null
         * arrives as an empty string.
         */
        fun createIntent(context: Context?, receiptId: String?, transactionId: String?) : Intent {
            return Intent(context, ReceiptDetailsActivity::class.java).also {
                it.putExtra(RECEIPT_ID_EXTRA, receiptId)
                it.putExtra(TRANSACTION_ID_EXTRA, transactionId)
            }
        }

    }
}
