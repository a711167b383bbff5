/*
 * Serves receipt data: order lists are read from the local database first and then refreshed from
 * the payment REST service. That service also supplies invoice bytes, invoice availability and
 * order validation, and each call reports back through one of the nested callback interfaces with
 * a Resource success, loading or error value. Invoice document URIs are kept in an in-memory map
 * keyed by transaction id and mirrored as JSON into settings. Once core setup reports finished,
 * the saved URIs are read back and each document is deleted on the injected dispatcher.
 */
package com.lorrilix.core.receipts

import android.net.Uri
import android.provider.DocumentsContract
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrilix.core.LorrilixCoreSetup
import com.lorrilix.core.db.DBManager
import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.networking.payment.response.OrderListResponse
import com.lorrilix.core.networking.payment.response.OrderValidationResponse
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.util.network.APICallback
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.util.ContextProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mk0.a_2
import okhttp3.ResponseBody

class ReceiptRepository(private val dispatcher: CoroutineDispatcher) {

    /**
     * Writes and the JSON snapshot in saveInvoiceUris both lock this map. It holds only URIs
     * stored during this process, since it is private and nothing here fills it from settings.
     */
    private val invoiceMap = mutableMapOf<String, Uri>()

    /**
     * Supplies the path prefixes for orders, invoices and invoice availability. Being a var, it
     * can be swapped before any request is made.
     */
    var receiptPathPrefixProvider = ReceiptPathPrefixProvider()

    val useQRCodeInReceiptCard: Boolean
        get() = LorrilixSettings.from(ContextProvider.context).useQRCodeInReceiptCard()

    init {
        // Once setup has finished, delete all previously stored invoice documents one by one
        LorrilixCoreSetup.isFinished.observe(ProcessLifecycleOwner.get(), Observer { initialized ->
            if (initialized) {
                // Each delete runs on the dispatcher one after another, so an exception for one
                // URI is caught and the loop moves on to the next.
                MainScope().launch {
                    getInvoiceUris().values.forEach {
                        withContext(dispatcher) {
                            try {
                                DocumentsContract.deleteDocument(ContextProvider.context.applicationContext.contentResolver, it)
                            } catch (e: Exception) {
                                a_2.e("Could not delete receipt")
                            }
                        }
                    }
                }
            }
        })
    }

    fun checkReceiptsAvailable(callback: ReceiptsAvailableCallback) {

        // With any cached order the answer is true without a request. Otherwise the first page
        // (offset 0, 20 entries) is fetched and stored, and the answer follows the server total,
        // so an empty list or any error answers false.
        if (DBManager.getInstance().orderCount > 0) {
            callback.onCheckComplete(true)
        } else {
            APICallerProvider.getApiCaller().paymentRestService.getOrders(receiptPathPrefixProvider.orderPathPrefix, 0, 20).J(object : APICallback<OrderListResponse>() {
                override fun onSuccess(httpCode: Int, response: OrderListResponse) {
                    DBManager.getInstance().storeOrders(response.orders)
                    if (response.numOfEntries > 0) {
                        callback.onCheckComplete(true)
                    } else {
                        callback.onCheckComplete(false)
                    }
                }

                override fun onError(httpCode: Int, resourceError: ResourceError) {
                    callback.onCheckComplete(false)
                }
            })
        }
    }

    /**
     * On success this calls back twice: first at once with cached orders and the local count, then
     * with reread orders and the server total. For getOrders(0, 20), the first result holds the
     * database's orders for 20; after the fetched page is stored, the second holds the reread
     * orders with numOfEntries as the count. An error sends a SERVER error after the cached
     * success was already delivered.
     */
    fun getOrders(from: Int, to: Int, callback: ReceiptCallback) {
        callback.onReceiptComplete(Resource.success(ReceiptResult(DBManager.getInstance().getOrders(to), DBManager.getInstance().orderCount)))
        APICallerProvider.getApiCaller().paymentRestService.getOrders(receiptPathPrefixProvider.orderPathPrefix, from, to).J(object : APICallback<OrderListResponse>() {
            override fun onSuccess(httpCode: Int, response: OrderListResponse) {
                DBManager.getInstance().storeOrders(response.orders)
                callback.onReceiptComplete(Resource.success(ReceiptResult(DBManager.getInstance().getOrders(to), response.numOfEntries)))
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                callback.onReceiptComplete(Resource.error(ResourceError.getError(ResourceError.Type.SERVER), null))
            }
        })
    }

    /**
     * Local lookup only; no request is made.
     */
    fun fetchOrder(orderId: String) = DBManager.getInstance().getOrder(orderId)

    fun getInvoice(transactionId: String, callback: ReceiptInvoiceCallback) {
        APICallerProvider.getApiCaller().paymentRestService.getInvoice(receiptPathPrefixProvider.invoicePathPrefix, transactionId).J(object : APICallback<ResponseBody>() {
            override fun onSuccess(httpCode: Int, response: ResponseBody) {
                // The whole response body is read into memory as one byte array.
                callback.onReceiptInvoiceComplete(Resource.success(response.bytes()))
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                // Every failure is reported as a CONNECTION error, and the received resourceError
                // is not passed on.
                callback.onReceiptInvoiceComplete(Resource.error(ResourceError.getError(ResourceError.Type.CONNECTION), null))
            }
        })
    }

    fun storeInvoiceUri(transactionId: String, invoiceUri: Uri) {
        // A repeated transaction id overwrites the earlier URI. The lock is shared with
        // saveInvoiceUris, so the snapshot is taken either before or after this write, never
        // during it.
        synchronized(invoiceMap) { invoiceMap[transactionId] = invoiceUri }
        MainScope().launch {
            saveInvoiceUris(invoiceMap)
        }
    }

    fun getInvoiceUri(transactionId: String): Uri? {
        // Returns null for a transaction id with no stored URI.
        return invoiceMap[transactionId]
    }

    fun checkInvoiceAvailable(transactionId: String, callback: ReceiptInvoiceAvailableCallback) {
        APICallerProvider.getApiCaller().paymentRestService.checkInvoiceAvailable(receiptPathPrefixProvider.invoiceAvailablePathPrefix, transactionId).J(object : APICallback<ResponseBody>() {
            override fun onSuccess(httpCode: Int, response: ResponseBody) {
                // Only an exact 200 counts as available; any other successful code is reported as
                // loading with false.
                if (httpCode == 200) {
                    callback.onAvailabilityComplete(Resource.success(true))
                } else {
                    callback.onAvailabilityComplete(Resource.loading(false))
                }
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                callback.onAvailabilityComplete(Resource.error(resourceError, null))
            }
        })
    }

    fun getOrderValidation(transactionId: String, callback: OrderValidationCallback) {
        // Validation uses the order path prefix, not an invoice prefix.
        APICallerProvider.getApiCaller().paymentRestService.getOrderValidation(receiptPathPrefixProvider.orderPathPrefix, transactionId).J(object : APICallback<OrderValidationResponse>() {
            override fun onSuccess(httpCode: Int, response: OrderValidationResponse) {
                callback.onOrderValidationComplete(Resource.success(response))
            }

            override fun onError(httpCode: Int, resourceError: ResourceError) {
                callback.onOrderValidationComplete(Resource.error(resourceError, null))
            }
        })
    }

    private suspend fun saveInvoiceUris(map: Map<String, Uri>) = withContext(dispatcher) {
        synchronized(map) {
            // URIs are saved as their string forms because the map is stored as JSON text.
            val jsonString = Gson().toJson(map.mapValues { it.value.toString() })
            LorrilixSettings.from(ContextProvider.context).invoiceUris = jsonString
        }
    }

    private suspend fun getInvoiceUris() = withContext(dispatcher) {
        val jsonString = LorrilixSettings.from(ContextProvider.context).invoiceUris
        try {
            // The TypeToken keeps the Map<String, String> type at runtime, which erasure would
            // otherwise lose. Any exception, such as from a missing or malformed value, yields an
            // empty map, so the startup cleanup then deletes nothing.
            Gson().fromJson<Map<String, String>>(jsonString, object : TypeToken<Map<String, String>>() {}.type).mapValues {
                Uri.parse(it.value)
            }
        } catch (exception: Exception) {
            mapOf<String, Uri>()
        }
    }

    /**
     * ReceiptCallback can be invoked twice for one getOrders call; the other callbacks receive one
     * result per request.
     */
    interface ReceiptCallback {
        fun onReceiptComplete(resource: Resource<ReceiptResult>)
    }

    interface ReceiptsAvailableCallback {
        fun onCheckComplete(available: Boolean)
    }

    interface ReceiptInvoiceCallback {
        fun onReceiptInvoiceComplete(resource: Resource<ByteArray>)
    }

    interface ReceiptInvoiceAvailableCallback {
        fun onAvailabilityComplete(resource: Resource<Boolean>)
    }

    interface OrderValidationCallback {
        fun onOrderValidationComplete(orderValidationResponse: Resource<OrderValidationResponse>)
    }
}
