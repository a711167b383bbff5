/*
 * Shows one stored order's receipt and fetches, saves and reopens its invoice document. At
 * construction the order is loaded once and its positions, promotions and barcode display are
 * published as LiveData. prepareInvoice or retryFileDownload starts polling: a main-looper
 * runnable asks the repository whether the invoice can be downloaded, re-posts itself while the
 * answer is LOADING, and downloads the bytes on SUCCESS. createInvoiceDocument then writes those
 * bytes to a chosen URI and records it for later visits. The shouldContinuePolling flag is shared
 * by every step, and stopPolling or onCleared ends the loop by clearing it.
 */
package com.mineto.digital.msco.core.receipts.details

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mineto.digital.msco.core.db.greendao.Order
import com.mineto.digital.msco.core.db.greendao.OrderPosition
import com.mineto.digital.msco.core.db.greendao.OrderPromotion
import com.mineto.digital.msco.core.payment.success.ReceiptDisplayable
import com.mineto.digital.msco.core.receipts.ReceiptRepository
import com.mineto.digital.msco.core.receipts.ReceiptRepositoryProvider
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.util.ContextProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.FileOutputStream

/**
 * orderId is used only to load the order once; transactionId keys invoice availability, download
 * and the stored document URI.
 */
class ReceiptDetailsViewModel(
    orderId: String,
    private val transactionId: String
) : ViewModel() {

    companion object {
        /**
         * Wait between availability checks while the repository answers LOADING.
         */
        private const val POLLING_DELAY_MILLIS = 2000L
    }

    /**
     * Runs the polling runnable on the main thread, both for the first post and for each delayed
     * re-post.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Bytes from the last invoice download that carried a value; while null, createInvoiceDocument
     * writes nothing.
     */
    private var fileContent: ByteArray? = null

    private val order: Order? = ReceiptRepositoryProvider.repository.fetchOrder(orderId)

    private var shouldContinuePolling: Boolean = false

    /**
     * Polls only when the order has an invoice; otherwise posting this does nothing and the
     * invoice state stays at loading.
     */
    private val downloadAvailabilityRunnable = Runnable {
        if (isReceiptAvailable) {
            pollForInvoice()
        }
    }

    /**
     * False when no order was found for the id.
     */
    private val isReceiptAvailable: Boolean = order?.hasInvoice ?: false

    private val _invoiceDownloaded = MutableLiveData<Resource<*>>()
    private val _orderPositions = MutableLiveData<List<OrderPosition>>()
    private val _orderPromotions = MutableLiveData<List<OrderPromotion>>()
    private val _receiptDisplayable = MutableLiveData<ReceiptDisplayable>()

    /**
     * With no order, all three order LiveData fields stay without a value.
     */
    init {
        order?.let {
            _orderPositions.value = it.orderPositions

            it.orderPromotions?.let { promotions ->
                _orderPromotions.value = promotions
            }

            // A setting decides between a QR code and a Code 128 barcode on the receipt card.
            val barcodeToDisplay = if (MscoSettings.useQRCodeInReceiptCard) {
                ReceiptDisplayable.BarcodeDisplay.QRCode
            } else {
                ReceiptDisplayable.BarcodeDisplay.Code128
            }
            _receiptDisplayable.value = ReceiptDisplayable(it, barcodeToDisplay)
        }
    }

    private fun pollForInvoice() {
        ReceiptRepositoryProvider.repository.canDownloadInvoice(transactionId, object : ReceiptRepository.ReceiptInvoiceAvailableCallback {
            override fun onAvailabilityComplete(resource: Resource<Boolean>) {
                // The flag is read when the answer arrives, so answers that come after stopPolling
                // or onCleared are dropped.
                if (shouldContinuePolling) {
                    when (resource.status) {
                        ResourceStatus.SUCCESS -> {
                            ReceiptRepositoryProvider.repository.getInvoice(transactionId, object : ReceiptRepository.ReceiptInvoiceCallback {
                                override fun onReceiptInvoiceComplete(resource: Resource<ByteArray>) {
                                    resource.value?.let {
                                        fileContent = it
                                    }
                                    // Only status and error are forwarded; the bytes stay in
                                    // fileContent, so observers never receive the document itself.
                                    _invoiceDownloaded.value = Resource(resource.status, null, resource.error)
                                }
                            })
                        }
                        ResourceStatus.LOADING -> {
                            // Schedules the next check 2000 ms later; this repeats until another
                            // status arrives or the flag is cleared.
                            handler.postDelayed(downloadAvailabilityRunnable, POLLING_DELAY_MILLIS)
                        }
                        else -> {
                            // Any other status is reported as an error, using UNKNOWN when the
                            // repository gave none.
                            _invoiceDownloaded.value = Resource.error(
                                resource.error ?: ResourceError.getError(ResourceError.Type.UNKNOWN),
                                null
                            )
                        }
                    }
                }
            }
        })
    }

    suspend fun createInvoiceDocument(documentUri: Uri) {
        withContext(Dispatchers.IO) {
            // Nothing is downloaded yet, so nothing is written or stored.
            val bytes = fileContent ?: return@withContext
            // Opens the document in "w" mode and writes all the downloaded bytes into it.
            ContextProvider.context.contentResolver.openFileDescriptor(documentUri, "w").use {
                val stream = FileOutputStream(it?.fileDescriptor)
                stream.write(bytes)
                stream.close()
                it?.close()
            }
            // Keep read and write access to the chosen document
            ContextProvider.context.applicationContext.contentResolver.takePersistableUriPermission(
                documentUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            // Recording the URI lets getInvoiceUri, and so prepareInvoice, find the saved file
            // next time.
            ReceiptRepositoryProvider.repository.storeInvoiceUri(transactionId, documentUri)
        }
    }

    fun getInvoiceDownloaded(): LiveData<Resource<*>> {
        return _invoiceDownloaded
    }

    fun getOrderPositions(): LiveData<List<OrderPosition>> {
        return _orderPositions
    }

    fun isReceiptAvailable(): Boolean {
        return isReceiptAvailable
    }

    fun getInvoiceUri(): Uri? {
        return ReceiptRepositoryProvider.repository.getInvoiceUri(transactionId)
    }

    fun fileExistsAtUri(uri: Uri): Boolean {
        // An exception counts as missing; a null stream still counts as existing.
        return try {
            ContextProvider.context
                .contentResolver
                .openInputStream(uri)
                ?.close()
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun onCleared() {
        // Clearing the flag and removing the pending runnable keeps new checks from starting;
        // answers already in flight see the flag and are ignored.
        shouldContinuePolling = false
        handler.removeCallbacks(downloadAvailabilityRunnable)
        super.onCleared()
    }

    fun getOrderPromotion(): LiveData<List<OrderPromotion>> {
        return _orderPromotions
    }

    fun getReceiptDisplayable(): LiveData<ReceiptDisplayable> {
        return _receiptDisplayable
    }

    fun prepareInvoice() {
        // No stored URI, or one that cannot be opened, counts as missing and starts polling.
        val fileExists = getInvoiceUri()?.let {
            fileExistsAtUri(it)
        } ?: false

        if (fileExists) {
            _invoiceDownloaded.value = Resource.success(true)
        } else {
            _invoiceDownloaded.value = Resource.loading(null)
            shouldContinuePolling = true
            handler.post(downloadAvailabilityRunnable)
        }
    }

    /**
     * Skips the existence check and always polls again.
     */
    fun retryFileDownload() {
        _invoiceDownloaded.value = Resource.loading(null)
        shouldContinuePolling = true
        handler.post(downloadAvailabilityRunnable)
    }

    /**
     * Only clears the flag; a runnable already posted still queries the repository, but its answer
     * is ignored.
     */
    fun stopPolling() {
        shouldContinuePolling = false
    }
}
