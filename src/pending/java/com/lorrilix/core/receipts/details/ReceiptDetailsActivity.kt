/*
 * Shows the details of one receipt: its line items, the total saved by promotions, the payment
 * details and a button to download and open the invoice PDF. The view model is built from the
 * receipt and transaction ids passed as intent extras. onCreate observes the view model's LiveData
 * for positions, promotions, the receipt displayable and the invoice download state, then starts
 * invoice preparation. The download state switches the button between loading, success and error
 * setups. On success, a tap opens the stored invoice in an external app, or first asks the user to
 * create a document that the view model writes the invoice into.
 */
package com.lorrilix.core.receipts.details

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
import com.lorrilix.core.IntentProvider
import com.lorrilix.core.LorrilixBaseActivity
import com.lorrilix.core.alert.Action
import com.lorrilix.core.alert.CustomDialog
import com.lorrilix.core.db.greendao.OrderPromotion
import com.lorrilix.core.payment.success.ReceiptDisplayable
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.util.resource.ResourceStatus
import databinding.ScActivityReceiptDetailsBinding
import kotlinx.coroutines.launch
import res.R

class ReceiptDetailsActivity : LorrilixBaseActivity() {

    private lateinit var binding: ScActivityReceiptDetailsBinding

    /**
     * Lazy, so the intent extras are read on first use inside onCreate; a missing extra becomes an
     * empty string, so the factory never receives null. The provider is scoped to this activity,
     * so an existing instance is reused and the factory's ids apply only when none exists yet.
     */
    internal val viewModel: ReceiptDetailsViewModel by lazy {
        val receiptId = intent.getStringExtra(RECEIPT_ID_EXTRA) ?: ""
        val transactionId = intent.getStringExtra(TRANSACTION_ID_EXTRA) ?: ""

        val factory = ReceiptDetailsViewModelFactory(receiptId, transactionId)
        ViewModelProvider(this, factory).get(ReceiptDetailsViewModel::class.java)
    }

    private lateinit var receiptDetailsView: ReceiptDetailsView

    private val receiptPositionAdapter = ReceiptPositionAdapter()

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the result API requires. A null uri means the picker was cancelled, and nothing happens
     * then. Inside the coroutine the view model writes the invoice first, and only afterwards is
     * the uri handed to a viewer.
     */
    private val actionCreateDocument = registerForActivityResult(ActivityResultContracts.CreateDocument()) { createDocumentResult ->
        createDocumentResult?.let { uri ->
            val invoiceFile = DocumentFile.fromSingleUri(this, uri)
            // Continues only when a DocumentFile can be built for the returned uri.
            invoiceFile?.let {
                lifecycleScope.launch {
                    viewModel.createInvoiceDocument(uri)
                    showInvoiceUsingExternalApp(uri)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ScActivityReceiptDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The receipt view comes from a provider-supplied factory for the receipt-details
        // embedding context. It fills the container's width, takes its content's height and is
        // added into the nested container of the layout.
        receiptDetailsView = ReceiptDetailsViewFactoryProvider.getFactory()
            .createView(this, ReceiptDetailsViewFactory.EmbeddingContext.RECEIPT_DETAILS)
        receiptDetailsView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        binding.receiptDetailsContainer.receiptDetailsContainer.addView(receiptDetailsView)

        setupToolbar()

        binding.receiptPositionRecyclerView.apply {
            // Draws dividers between positions in the sc_beige_2 colour, with the default gap
            // dimension in pixels as a size argument.
            addItemDecoration(ReceiptPositionDividerDecoration(
                ContextCompat.getColor(this@ReceiptDetailsActivity, R.color.sc_beige_2),
                resources.getDimensionPixelSize(R.dimen.gap_default),
                0
            ))
            adapter = receiptPositionAdapter
        }

        // On tablets the invoice button is hidden, though the download callbacks below still
        // change its state.
        if (resources.getBoolean(R.bool.sc_is_tablet)) {
            binding.ardReceiptBtn.visibility = View.GONE
        }

        // Tapping the progress bar while a download runs explains the wait in a dialog.
        binding.ardLoadingPb.setOnClickListener {
            showDownloadingInfoPopup()
        }

        // Posted so the scroll reset runs after the first layout pass rather than before any
        // content is measured.
        binding.receiptDetailsNestedScrollView.post {
            binding.receiptDetailsNestedScrollView.scrollTo(0, 0)
        }

        viewModel.orderPositions.observe(this, { positions ->
            receiptPositionAdapter.setPositions(positions)
        })

        viewModel.orderPromotion.observe(this, { promotions ->
            setPromotionDetails(promotions)
        })

        viewModel.receiptDisplayable.observe(this, { receiptDisplayable ->
            setPaymentDetails(receiptDisplayable)
        })

        // Each download status maps to one button setup: success enables opening, loading shows
        // progress, and error offers a retry.
        viewModel.invoiceDownloaded.observe(this, { resource ->
            when(resource.status) {
                ResourceStatus.SUCCESS -> showFileDownloaded()
                ResourceStatus.LOADING -> showFileDownloading()
                ResourceStatus.ERROR -> showFileDownloadError()
            }
        })

        // Called after all observers are attached; LiveData also delivers its current value to
        // observers when they become active.
        viewModel.prepareInvoice()
    }

    override fun onDestroy() {
        // Polling stops when the screen is destroyed.
        viewModel.stopPolling()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Track.screenView(TrackingEvent.ScreenView.InvoiceDetails)
    }

    private fun setPaymentDetails(receiptDisplayable: ReceiptDisplayable) {
        // The lifecycle scope is registered again on each new displayable, before bind runs.
        receiptDetailsView.registerCoroutineScope(lifecycleScope)
        receiptDetailsView.bind(receiptDisplayable)
        receiptDetailsView.showBarcodeInfoBelow(true)
    }

    private fun setPromotionDetails(promotions: List<OrderPromotion>?) {
        // For a null or empty list the promotions section keeps the visibility from the layout.
        // Otherwise the values are summed and formatted, for example 1.5 and 2.0 give 3.5.
        if (!promotions.isNullOrEmpty()) {
            binding.ardPromotionsLyt.visibility = View.VISIBLE
            binding.ardPromotionsLyt.setOnClickListener {
                startActivity(IntentProvider.getReceiptPromotionIntentFactory().createIntent(this, promotions))
            }
            var totalValue = 0.0
            promotions.forEach {
                totalValue += it.value
            }
            binding.ardSavingTxt.text = CurrencyFormatter.format(totalValue)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed()
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
    }

    private fun showDownloadingInfoPopup() {
        CustomDialog.Builder(this, supportFragmentManager)
                .setTitle(R.string.sc_receipt_details_downloading_popup_title)
                .setMessage(R.string.sc_receipt_details_downloading_popup_message)
                .addAction(Action.Default(getString(R.string.sc_button_ok)) {})
                .show()
    }

    /**
     * Choosing retry calls retryFileDownload, and the resulting status arrives through the
     * invoiceDownloaded observer.
     */
    private fun showErrorInfoPopup() {
        CustomDialog.Builder(this, supportFragmentManager)
                .setTitle(R.string.sc_error)
                .setMessage(R.string.sc_receipt_details_downloading_popup_error_message)
                .addAction(Action.Cancel(getString(R.string.sc_button_cancel)))
                .addAction(Action.Default(getString(R.string.sc_receipts_details_error_retry)) { viewModel.retryFileDownload() })
                .show()
    }

    /**
     * Stops the progress indicator and turns the button into a red warning-styled retry button; a
     * tap opens the error dialog instead of retrying directly.
     */
    private fun showFileDownloadError() {
        binding.ardLoadingPb.visibility = View.GONE
        binding.ardReceiptBtn.isEnabled = true
        binding.ardReceiptBtn.setIconTintColorResource(R.color.sc_red_default)
        binding.ardReceiptBtn.setIcon(R.drawable.ic_warning_1)
        binding.ardReceiptBtn.setText(R.string.sc_receipts_details_error_retry)
        binding.ardReceiptBtn.setOnClickListener {
            showErrorInfoPopup()
        }
    }

    /**
     * The button now opens the PDF; any earlier click listener is replaced.
     */
    private fun showFileDownloaded() {
        binding.ardLoadingPb.visibility = View.GONE
        binding.ardReceiptBtn.isEnabled = true
        binding.ardReceiptBtn.setIcon(R.drawable.ic_pdf_1)
        binding.ardReceiptBtn.setText(R.string.sc_receipt_details_open_button)
        binding.ardReceiptBtn.setOnClickListener {
            Track.action(TrackingEvent.Action.TapInvoicePDF)
            // When no invoice uri is stored, or no file exists at it, the user is asked to create
            // a new document. Its suggested name is the filename format string filled with the
            // current time in milliseconds.
            viewModel.getInvoiceUri()?.let { uri ->
                if (viewModel.fileExistsAtUri(uri)) {
                    showInvoiceUsingExternalApp(uri)
                } else {
                    actionCreateDocument.launch(getString(R.string.sc_event_name_receipt_details_filename_format, System.currentTimeMillis()))
                }
            } ?: run {
                actionCreateDocument.launch(getString(R.string.sc_event_name_receipt_details_filename_format, System.currentTimeMillis()))
            }
        }
    }

    /**
     * The button is disabled and its icon and text are cleared while the download runs; resource
     * id 0 removes the icon.
     */
    private fun showFileDownloading() {
        binding.ardLoadingPb.visibility = View.VISIBLE
        binding.ardReceiptBtn.isEnabled = false
        binding.ardReceiptBtn.setIcon(0)
        binding.ardReceiptBtn.text = null
    }

    /**
     * The read permission flag lets the receiving app open the content uri. If no app can handle
     * the view intent, a toast is shown instead of letting the exception escape.
     */
    internal fun showInvoiceUsingExternalApp(invoiceUri: Uri) {
        Intent(Intent.ACTION_VIEW).apply {
            data = invoiceUri
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                startActivity(this)
            }
            catch (e: ActivityNotFoundException) {
                Toast.makeText(this@ReceiptDetailsActivity, R.string.geofence_no_internet_connection, Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        private const val RECEIPT_ID_EXTRA = "receipt_id_extra"
        private const val TRANSACTION_ID_EXTRA = "transaction_id_extra"

        /**
         * Writes the two extras under the same keys that the lazy view model reads.
         */
        fun createIntent(context: Context, receiptId: String, transactionId: String): Intent =
            Intent(context, ReceiptDetailsActivity::class.java).apply {
                putExtra(RECEIPT_ID_EXTRA, receiptId)
                putExtra(TRANSACTION_ID_EXTRA, transactionId)
            }
    }
}
