/*
 * Starts product requests and feeds their results into the ProductFlowCache. call() keys each
 * request by identifier and detected site, skips it while the same request is pending, and picks
 * the scan or detail endpoint by identifier type. The inner callback clears the pending entry and
 * passes the success or error to the cache.
 */
package com.mineto.digital.msco.core.product

import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.product.ProductRestResponse
import com.mineto.digital.msco.core.networking.product.ScanRestResponse
import com.mineto.digital.msco.core.product.ProductIdentifierType.EAN
import com.mineto.digital.msco.core.product.ProductIdentifierType.ID
import com.mineto.digital.msco.core.product.ProductRepository.ProductAPICallIdentifier
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.util.network.APICallback
import com.mineto.digital.msco.util.network.response.BaseResponse
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus.SUCCESS
import com.mineto.digital.msco.util.scanner.ScannedCode
import timber.log.Timber
import java.net.HttpURLConnection
import retrofit2.Call

class ProductRepositoryApiClientImpl(
    private val flowCache: ProductFlowCache
) : ProductRepositoryApiClient {

    /**
     * Holds pending calls per identifier and site. An entry is added before enqueue and removed by
     * the callback, and this is what keeps duplicate requests out.
     */
    private val mProductLoadCalls = HashMap<ProductAPICallIdentifier, Call<out BaseResponse>>()

    private fun isAlreadyDownloading(apiCallIdentifier: ProductAPICallIdentifier): Boolean {
        val currentCall = mProductLoadCalls[apiCallIdentifier]
        if (currentCall != null) {
            // A canceled call is dropped, so the request can be started again.
            if (currentCall.isCanceled) {
                mProductLoadCalls.remove(apiCallIdentifier)
            } else {
                return true
            }
        }
        return false
    }

    override fun call(
            identifier: ProductIdentifier,
            scannedCode: ScannedCode?
    ) {
        val apiCallIdentifier = ProductAPICallIdentifier(identifier, SiteRepositoryProvider.repository.detectedSiteId)
        if (isAlreadyDownloading(apiCallIdentifier)) {
            return
        }
        // With no detected site, no request is made and nothing reaches the cache.
        val locationIdentifier = SiteRepositoryProvider.repository.detectedSiteId ?: return
        when (identifier.type) {
            EAN -> {
                // EAN values are URL-encoded for the scan request, while ID values are passed as
                // they are.
                val call: Call<ScanRestResponse> = APICallerProvider.apiCaller.productRestService.loadScanResult(
                        identifier.getUrlEncodedValue(),
                        locationIdentifier
                )
                mProductLoadCalls[apiCallIdentifier] = call
                call.enqueue(ApiCallback(apiCallIdentifier, scannedCode))
            }
            ID -> {
                val call: Call<ProductRestResponse> = APICallerProvider.apiCaller.productRestService.loadProductDetail(
                        identifier.value,
                        locationIdentifier
                )
                mProductLoadCalls[apiCallIdentifier] = call
                call.enqueue(ApiCallback(apiCallIdentifier, scannedCode))
            }
        }
    }

    private inner class ApiCallback<T : BaseResponse>(private val callId: ProductAPICallIdentifier, private val scannedCode: ScannedCode?) : APICallback<T>() {

        override fun onSuccess(httpCode: Int, response: T) {
            mProductLoadCalls.remove(callId)
            if (response is ProductRestResponse) {
                flowCache.cacheByProductId(response, scannedCode)
            } else if (response is ScanRestResponse) {
                // The EAN key is the raw identifier value, which matches the Ean(id.value) lookups
                // in the cache.
                flowCache.cacheByEan(response, Ean(callId.productIdentifier.value), scannedCode)
            } else {
                Timber.e("Received unexpected response from backend: ${response.javaClass.simpleName}")
            }
        }

        override fun onError(httpCode: Int, resourceError: ResourceError) {
            mProductLoadCalls.remove(callId)
            // Errors are ignored once the product is cached as SUCCESS, so a failed refresh does
            // not replace good data. An uncached key returns null and passes this check.
            if (flowCache.getStatus(callId.productIdentifier) != SUCCESS) {
                if (resourceError.type != ResourceError.Type.SCAN_RESPONSE_ERROR_IS_PROMOTION) {
                    Timber.e("getProduct call failed: $httpCode, $resourceError")
                }
                // Example: HTTP 400 or 404 becomes PRODUCT_NOT_FOUND with the same errors list,
                // which the cache turns into ResolutionState.ERROR. A 500 keeps its own error and
                // ends as NOT_RESOLVED.
                val remappedError = if (httpCode == HttpURLConnection.HTTP_BAD_REQUEST
                        || httpCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    ResourceError.getError(ResourceError.Type.PRODUCT_NOT_FOUND, resourceError.errors)
                } else {
                    resourceError
                }
                flowCache.error(callId.productIdentifier, remappedError)
            }
        }
    }
}
