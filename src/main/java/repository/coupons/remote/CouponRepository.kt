/*
 * Wraps push-subscription calls that each need the device token: fetchCoupons lists topics,
 * fetchCoupon subscribes with a code and redeemCoupon unsubscribes with it. Each method fetches
 * the token first and, if that fails, returns a new Failure with the same status and error without
 * calling the API. Exceptions thrown around an API call or the mapping are passed to fromException
 * instead of escaping.
 */
package repository.coupons.remote

import app.concurrent2.fromException
import app.concurrent2.safeApiCall
import app.concurrent2.success
import de.mineto.app.repository.pushnotification.remote.model.RemotePushTopic
import messaging.DeviceTokenProvider
import notifications.PushSubscriptionApi
import app.pushtopic.RemotePushTopicMapper
import app.dispatchers.TransferResult

class CouponRepository(
    private val remoteSource: PushSubscriptionApi,
    private val mapper: RemotePushTopicMapper,
    private val deviceTokenProvider: DeviceTokenProvider
) {

    suspend fun fetchCoupons(): TransferResult {
        // Step one resolves the token and calls getTopics, so topicsResult holds either the API
        // result or the forwarded token failure.
        val topicsResult = when (val tokenResult = deviceTokenProvider.fetchToken()) {
            is TransferResult.Success -> try {
                TransferResult.safeApiCall { remoteSource.getTopics(tokenResult.data as String) }
            } catch (e: Exception) {
                TransferResult.fromException<Unit>(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(tokenResult.status, tokenResult.error)
        }
        // Step two runs only on success: the raw data is cast to a list of RemotePushTopic and
        // mapped, and any mapping exception becomes a failure result.
        return when (topicsResult) {
            is TransferResult.Success -> try {
                val mappedList = mapper.mapToPushTopics(topicsResult.data as List<RemotePushTopic>)

                TransferResult.success(mappedList)
            } catch (e: Exception) {
                TransferResult.fromException<Unit>(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(topicsResult.status, topicsResult.error)
        }
    }

    suspend fun fetchCoupon(code: String): TransferResult = when (val tokenResult = deviceTokenProvider.fetchToken()) {
        is TransferResult.Success -> try {
            TransferResult.safeApiCall { remoteSource.subscribe(tokenResult.data as String, code) }
        } catch (e: Exception) {
            TransferResult.fromException<Unit>(e)
        }
        is TransferResult.Failure -> TransferResult.Failure(tokenResult.status, tokenResult.error)
    }

    suspend fun redeemCoupon(code: String): TransferResult = when (val tokenResult = deviceTokenProvider.fetchToken()) {
        is TransferResult.Success -> try {
            TransferResult.safeApiCall { remoteSource.unsubscribe(tokenResult.data as String, code) }
        } catch (e: Exception) {
            TransferResult.fromException<Unit>(e)
        }
        is TransferResult.Failure -> TransferResult.Failure(tokenResult.status, tokenResult.error)
    }
}
