/*
 * Keeps invoice document URIs per transaction ID in memory and stores them in settings as a JSON
 * string map. It also wraps the payment REST service's order, invoice and invoice-availability
 * calls behind callback interfaces. Order listing answers twice: first from the local database,
 * then again after the fetched orders are stored. When setup reports finished, each stored invoice
 * document is deleted through the content resolver, its key is dropped and the map is saved again.
 * Settings access and deletions run on the injected dispatcher, and in-memory writes lock on the
 * map.
 */
package com.mineto.digital.msco.core.receipts

import android.net.Uri
import android.provider.DocumentsContract
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.db.DBManagerProvider
import com.mineto.digital.msco.core.db.greendao.Order
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.payment.response.OrderListResponse
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.util.network.APICallback
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.util.ContextProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import timber.log.Timber

/**
 * This is a class for everything having to do with receipts and related functionalities, such as invoice checks etc.
 */
class ReceiptRepository(private val dispatcher: CoroutineDispatcher) {

    /**
     * Filled only by storeInvoiceUri; each save replaces the stored JSON with this map's current
     * entries.
     */
    private val invoiceMap = mutableMapOf<String, Uri>()
    /**
     * Supplies the path prefixes for the order, invoice and availability requests; it is a var, so
     * callers can replace it.
     */
    var receiptPathPrefixProvider = ReceiptPathPrefixProvider()

    init {
        // Once setup has finished, delete all stored invoice documents
        MscoSetup.isFinished.observe(ApplicationLifecycleProvider.lifecycleOwner) { isFinished ->
            if (isFinished) {
                // Runs the suspend steps from the observer callback; each deletion switches to the
                // dispatcher.
                MainScope().launch {
                    val invoiceUris = getInvoiceUris()
                    invoiceUris.values.forEach { invoiceUri ->
                        withContext(dispatcher) {
                            try {
                                // Exceptions are caught per document, so one failed delete is
                                // logged and the loop continues with the rest.
                                DocumentsContract.deleteDocument(
                                    ContextProvider.context.applicationContext.contentResolver,
                                    invoiceUri
                                )
                            } catch (e: Exception) {
                                Timber.e("Could not delete receipt")
                            }
                        }
                    }
                    // Keys are removed for every stored URI, including those whose deletion
                    // failed, so they are not retried after the save below.
                    invoiceUris.keys.forEach { invoiceMap.remove(it) }
                    saveInvoiceUris(invoiceMap)
                }
            }
        }
    }

    /**
     * Any failure, such as an absent setting that makes Gson return null or malformed JSON, yields
     * an empty map rather than an exception.
     */
    internal suspend fun getInvoiceUris(): Map<String, Uri> =
        withContext(dispatcher) {
            val invoiceUrisAsStringMap =
                MscoSettings.invoiceUris
            return@withContext try {
                val invoiceUris = Gson().fromJson<Map<String, String>>(
                    invoiceUrisAsStringMap,
                    object : TypeToken<Map<String, String>>() {}.type
                )
                invoiceUris.mapValues { entry -> Uri.parse(entry.value) }
            } catch (e: Exception) {
                // No readable invoice uris are stored
                emptyMap()
            }
        }

    private suspend fun saveInvoiceUris(invoiceUris: Map<String, Uri>) {
        withContext(dispatcher) {
            // Copies the values to strings while holding the map's lock, so the JSON is written
            // from a consistent snapshot even if storeInvoiceUri writes at the same time.
            val invoiceStringMap = synchronized(invoiceUris) { invoiceUris.mapValues { entry -> entry.value.toString() } }
            val json = Gson().toJson(invoiceStringMap)
            MscoSettings.invoiceUris = json
        }
    }

    /**
     * Reads only the in-memory map, not settings.
     */
    fun getInvoiceUri(transactionId: String): Uri? {
        return invoiceMap[transactionId]
    }

    fun fetchOrder(orderId: String): Order {
        return DBManagerProvider.instance.getOrder(orderId)
    }

    fun getUseQRCodeInReceiptCard(): Boolean {
        return MscoSettings.useQRCodeInReceiptCard
    }

    /**
     * The callback normally fires twice: once at once with the database contents and the local
     * count, then with the network result. The database query gets only `to`, while the server
     * gets both bounds. For example, with from=20 and to=40 the database is read with 40 both
     * times. After the first call, the second totalCount comes from the server's numOfEntries.
     */
    fun getOrders(from: Int, to: Int, callback: ReceiptCallback) {

        // Return what we have currently in the database
        callback.onReceiptComplete(
            Resource.success(
                ReceiptResult(
                    orders = DBManagerProvider.instance.getOrders(to),
                    totalCount = DBManagerProvider.instance.orderCount
                )
            )
        )

        APICallerProvider.apiCaller.paymentRestService.getOrders(
            receiptPathPrefixProvider.orderPathPrefix, from = from, to = to
        ).enqueue(object : APICallback<OrderListResponse>() {
            override fun onSuccess(httpCode: Int, response: OrderListResponse) {
                DBManagerProvider.instance.storeOrders(response.orders)
                callback.onReceiptComplete(
                    Resource.success(
                        ReceiptResult(
                            orders = DBManagerProvider.instance.getOrders(to),
                            totalCount = response.numOfEntries.toLong()
                        )
                    )
                )
            }

            // The passed resourceError is reported to the callback.
            override fun onError(httpCode: Int, resourceError: ResourceError) {
                // An error arrives after the earlier database success and carries no data.
                callback.onReceiptComplete(
                    Resource.error(
                        resourceError, null
                    )
                )
            }
        })
    }

    /**
     * The in-memory write happens at once under the lock; persisting to settings is launched
     * asynchronously and runs on the dispatcher.
     */
    fun storeInvoiceUri(transactionId: String, invoiceUri: Uri) {
        synchronized(invoiceMap) { invoiceMap[transactionId] = invoiceUri }
        MainScope().launch {
            saveInvoiceUris(invoiceMap)
        }
    }

    fun getInvoice(transactionId: String, callback: ReceiptInvoiceCallback) {
        APICallerProvider.apiCaller.paymentRestService.getInvoice(
            receiptPathPrefixProvider.invoicePathPrefix, transactionId
        ).enqueue(object : APICallback<ResponseBody>() {
            override fun onSuccess(httpCode: Int, response: ResponseBody) {
                // bytes() reads the whole response body into memory before it is handed to the
                // callback.
                callback.onReceiptInvoiceComplete(Resource.success(response.bytes()))
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                // The received resourceError is replaced by a CONNECTION error for every failure.
                callback.onReceiptInvoiceComplete(
                    Resource.error(
                        ResourceError.getError(ResourceError.Type.CONNECTION), null
                    )
                )
            }
        })
    }

    fun canDownloadInvoice(
        transactionId: String,
        callback: ReceiptInvoiceAvailableCallback
    ) {
        APICallerProvider.apiCaller.paymentRestService.checkInvoiceAvailable(
            receiptPathPrefixProvider.invoiceAvailablePathPrefix, transactionId
        ).enqueue(object : APICallback<ResponseBody>() {
            override fun onSuccess(httpCode: Int, response: ResponseBody) {
                // Only HTTP 200 counts as available; any other success code is reported as a
                // loading resource with false.
                if (httpCode == 200)
                    callback.onAvailabilityComplete(Resource.success(true))
                else
                    callback.onAvailabilityComplete(Resource.loading(false))
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                callback.onAvailabilityComplete(Resource.error(resourceError, null))
            }
        })

    }

    fun checkReceiptsAvailable(callback: ReceiptsAvailableCallback) {
        // Any locally stored order answers true without a network call.
        if (DBManagerProvider.instance.orderCount > 0)
            callback.onCheckComplete(true)
        else {
            // Requests the first page (0 to 20) and stores it, so later database reads already
            // have those orders.
            val ordersCall = APICallerProvider.apiCaller.paymentRestService.getOrders(
                receiptPathPrefixProvider.orderPathPrefix, 0, 20
            )
            ordersCall.enqueue(object : APICallback<OrderListResponse>() {
                override fun onSuccess(httpCode: Int, response: OrderListResponse) {
                    DBManagerProvider.instance.storeOrders(response.orders)

                    // The decision uses the server's total entry count, not the size of the
                    // returned page.
                    if (response.numOfEntries > 0) {
                        callback.onCheckComplete(true)
                    } else {
                        callback.onCheckComplete(false)
                    }
                }

                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    // Every network error is reported as no receipts being available.
                    callback.onCheckComplete(false)
                }
            })
        }
    }

    /**
     * Each getOrders call may invoke this interface twice, so implementations must handle a second
     * result.
     */
    interface ReceiptCallback {
        fun onReceiptComplete(resource: Resource<ReceiptResult>)
    }

    interface ReceiptInvoiceAvailableCallback {
        fun onAvailabilityComplete(resource: Resource<Boolean>)
    }

    interface ReceiptInvoiceCallback {
        fun onReceiptInvoiceComplete(resource: Resource<ByteArray>)
    }

    interface ReceiptsAvailableCallback {
        fun onCheckComplete(available: Boolean)
    }
}
