/*
 * Loads one order from the repository when constructed and publishes its positions, its promotions
 * and a receipt displayable. It also runs the invoice flow. prepareInvoice reuses a stored invoice
 * URI if that URI still opens. Otherwise it enables polling and runs availability checks on the
 * handler, repeating every two seconds while the answer is LOADING. On SUCCESS it downloads the
 * bytes into memory, and createInvoiceDocument later writes them to a document URI and records
 * that URI. The shouldContinuePolling flag, cleared by stopPolling and onCleared, is what lets
 * late callbacks be ignored.
 */
package com.lorrilix.core.receipts.details

import android.content.Intent
import android.net.Uri
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorrilix.core.db.greendao.OrderPosition
import com.lorrilix.core.db.greendao.OrderPromotion
import com.lorrilix.core.payment.success.ReceiptDisplayable
import com.lorrilix.core.receipts.ReceiptRepository
import com.lorrilix.core.receipts.ReceiptRepositoryProvider
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.util.ContextProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileOutputStream

internal class ReceiptDetailsViewModel(private val orderId: String, private val transactionId: String) : ViewModel() {

    private val _orderPositions = MutableLiveData<List<OrderPosition>>()
    private val _orderPromotions = MutableLiveData<List<OrderPromotion>>()
    /**
     * On the reuse path the value is true; after a download the value is null and only the status
     * and error carry the outcome.
     */
    private val _invoiceDownloaded = MutableLiveData<Resource<Boolean>>()

    private val _receiptDisplayable = MutableLiveData<ReceiptDisplayable>()

    val orderPositions: LiveData<List<OrderPosition>> = _orderPositions

    val orderPromotion: LiveData<List<OrderPromotion>> = _orderPromotions

    val invoiceDownloaded: LiveData<Resource<Boolean>> = _invoiceDownloaded

    /**
     * Read from the repository on every access, so it reflects the last storeInvoiceUri call.
     */
    val invoiceUri: Uri?
        get() = ReceiptRepositoryProvider.repository.getInvoiceUri(transactionId)

    val receiptDisplayable: LiveData<ReceiptDisplayable> = _receiptDisplayable

    /**
     * Checked only inside the availability callback; retryFileDownload leaves it unchanged, so
     * retries rely on an earlier prepareInvoice having set it.
     */
    private var shouldContinuePolling = false
    /**
     * The no-argument Handler uses the Looper of the thread that builds this object, so
     * construction must happen on a looper thread.
     */
    private val handler = Handler()
    /**
     * One shared instance, so removeCallbacks in onCleared can cancel whichever check is still
     * queued.
     */
    private val availabilityRunnable = Runnable { pollForInvoice() }

    /**
     * Bytes from the last successful download; while null, createInvoiceDocument writes nothing.
     */
    private var fileContent: ByteArray? = null


    companion object {
        private const val POLLING_DELAY_MILLIS = 2000L
    }


    init {
        // The order is read synchronously here, so observers see data as soon as they subscribe.
        ReceiptRepositoryProvider.repository.fetchOrder(orderId).run {
            _orderPositions.value = orderPositions
            // Without promotions this LiveData never gets a value.
            orderPromotions?.let { _orderPromotions.value = it }


            // The settings flag picks the barcode: QR code when set, Code128 otherwise.
            val displayable = ReceiptDisplayable(this, if (LorrilixSettings.from(ContextProvider.context).useQRCodeInReceiptCard()) {
                ReceiptDisplayable.BarcodeDisplay.QRCode
            } else {
                ReceiptDisplayable.BarcodeDisplay.Code128
            })

            _receiptDisplayable.value = displayable
        }
    }

    private fun pollForInvoice() {
        ReceiptRepositoryProvider.repository.checkInvoiceAvailable(transactionId, object : ReceiptRepository.ReceiptInvoiceAvailableCallback {
            override fun onAvailabilityComplete(resource: Resource<Boolean>) {
                // Results that arrive after stopPolling or onCleared are dropped without touching
                // state.
                if (!shouldContinuePolling) {
                    return
                }

                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        ReceiptRepositoryProvider.repository.getInvoice(transactionId, object : ReceiptRepository.ReceiptInvoiceCallback {
                            override fun onReceiptInvoiceComplete(resource: Resource<ByteArray>) {
                                // Bytes stay out of LiveData; a value-less resource with the same
                                // status and error is published.
                                resource.value?.run { fileContent = this }
                                _invoiceDownloaded.value = Resource(resource.status, null, resource.error)
                            }
                        })
                    }

                    ResourceStatus.LOADING -> {
                        // Not ready yet, so the same check is queued again: checks run at roughly
                        // 0 s, 2 s, 4 s and so on until another status arrives.
                        handler.postDelayed(availabilityRunnable, POLLING_DELAY_MILLIS)
                    }

                    else -> {
                        // Any other status ends the cycle, with UNKNOWN used when the repository
                        // supplied no error.
                        _invoiceDownloaded.value = Resource.error(resource.error ?: ResourceError.getError(ResourceError.Type.UNKNOWN), null)
                    }
                }
            }
        })
    }

    /**
     * File IO runs on the IO dispatcher; the URI is opened in "w" mode.
     */
    suspend fun createInvoiceDocument(documentUri: Uri): Unit = withContext(Dispatchers.IO) {
        fileContent?.run {
            ContextProvider.context.contentResolver
                    .openFileDescriptor(documentUri, "w").use {
                        FileOutputStream(it?.fileDescriptor).use { inputStream ->
                            inputStream.write(this)
                        }
                    }

            // The persisted grant lets the stored URI be opened again later, which fileExistsAtUri
            // depends on.
            ContextProvider.context.applicationContext
                    .contentResolver.takePersistableUriPermission(documentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Once stored, the next prepareInvoice can skip polling and downloading.
            ReceiptRepositoryProvider.repository.storeInvoiceUri(transactionId, documentUri)
        }
    }

    override fun onCleared() {
        shouldContinuePolling = false
        handler.removeCallbacks(availabilityRunnable)

        super.onCleared()
    }

    fun prepareInvoice() {
        if (invoiceUri?.run { fileExistsAtUri(this) } == true) {
            _invoiceDownloaded.value = Resource.success(true)
        } else {
            _invoiceDownloaded.value = Resource.loading(null)
            shouldContinuePolling = true
            handler.post(availabilityRunnable)
        }
    }

    fun retryFileDownload() {
        _invoiceDownloaded.value = Resource.loading(null)
        handler.post(availabilityRunnable)
    }

    fun stopPolling() {
        // A check already queued still runs, but its callback returns early.
        shouldContinuePolling = false
    }

    fun fileExistsAtUri(uri: Uri): Boolean {
        return try {
            // Opening and closing a stream tests readability; any exception, such as a deleted
            // file or revoked permission, means false, while a null stream counts as true.
            ContextProvider.context.contentResolver.openInputStream(uri)?.close()
            true
        } catch (e: Exception) {
            false
        }
    }
}
