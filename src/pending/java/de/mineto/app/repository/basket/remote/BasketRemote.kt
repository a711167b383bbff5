/*
 * Each method passes its arguments to one RemoteBasketApi call wrapped in ApiResult.safeApiCall
 * and returns an ApiResult. Every method except mergeBasket then converts a Success payload with
 * toOverview or toState. The load and update methods follow one pattern: call, match on Success or
 * Failure, then map the payload or rebuild the failure. The class keeps no state beyond the
 * injected API, so it sets no order in which its methods must be called.
 */
package de.mineto.app.repository.basket.remote

import de.mineto.app.repository.basket.model.BasketLineItemUpdate
import de.mineto.app.repository.basket.model.BasketUpdateBody
import de.mineto.app.repository.basket.model.RemoteBasketOverview
import de.mineto.app.repository.basket.model.RemoteBasketState

import app.concurrent2.failure
import app.concurrent2.safeApiCall
import app.concurrent2.success

import apiresult.ApiResult

import basketmapper.toOverview
import basketmapper.toState

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import basketdomain.BasketOverview
import basketdomain.BasketState

import basketapi.RemoteBasketApi

/**
 * Runs the remote basket calls and maps successful responses to domain models;
 * a failing mapping is turned into a failure result.
 */
class BasketRemote(private val remoteSource: RemoteBasketApi) {

    /**
     * Fetches the basket with no authorization value and maps the RemoteBasketOverview payload
     * through toOverview.
     */
    suspend fun loadBasket(marketId: String, basketId: String, language: String, country: String): ApiResult<BasketOverview> {
        val result: ApiResult<RemoteBasketOverview> =
                ApiResult.safeApiCall { remoteSource.getBasket(marketId, basketId, language, country) }
        // A Success is mapped, and an exception from toOverview becomes a failure. A Failure is
        // rebuilt with the same status and error so it can be returned as a BasketOverview result.
        return when (result) {
            is ApiResult.Success -> try {
                ApiResult.success(toOverview(result.value))
            } catch (e: Exception) {
                ApiResult.failure(e)
            }
            is ApiResult.Failure -> ApiResult.Failure(result.status, result.error)
        }
    }

    /**
     * Same flow as loadBasket, but the authorization string is forwarded to getBasketDetails.
     */
    suspend fun loadBasketDetails(marketId: String, basketId: String, language: String, country: String, authorization: String): ApiResult<BasketOverview> {
        val result: ApiResult<RemoteBasketOverview> =
                ApiResult.safeApiCall { remoteSource.getBasketDetails(marketId, basketId, language, country, authorization) }
        return when (result) {
            is ApiResult.Success -> try {
                ApiResult.success(toOverview(result.value))
            } catch (e: Exception) {
                ApiResult.failure(e)
            }
            is ApiResult.Failure -> ApiResult.Failure(result.status, result.error)
        }
    }

    /**
     * The header argument goes to getBasketState, and the payload is mapped with toState, giving a
     * BasketState rather than an overview.
     */
    suspend fun loadBasketState(marketId: String, basketId: String, language: String, country: String, header: String): ApiResult<BasketState> {
        val result: ApiResult<RemoteBasketState> =
                ApiResult.safeApiCall { remoteSource.getBasketState(marketId, basketId, language, country, header) }
        return when (result) {
            is ApiResult.Success -> try {
                ApiResult.success(toState(result.value))
            } catch (e: Exception) {
                ApiResult.failure(e)
            }
            is ApiResult.Failure -> ApiResult.Failure(result.status, result.error)
        }
    }

    /**
     * This call skips the mapping step, so the caller receives the raw RemoteBasketState. The
     * anonymous basket id is wrapped in MergeBasketRequestBody.
     */
    suspend fun mergeBasket(marketId: String, basketId: String, anonymousBasketId: String): ApiResult<RemoteBasketState> =
            ApiResult.safeApiCall { remoteSource.mergeBasket(marketId, basketId, MergeBasketRequestBody(anonymousBasketId)) }

    /**
     * version and updates are sent together in one BasketUpdateBody. The response is mapped to a
     * BasketOverview the same way as in loadBasket.
     */
    suspend fun updateLineItems(marketId: String, basketId: String, authorization: String, version: Int, updates: List<BasketLineItemUpdate>): ApiResult<BasketOverview> {
        val result: ApiResult<RemoteBasketOverview> =
                ApiResult.safeApiCall { remoteSource.updateLineItems(marketId, basketId, authorization, BasketUpdateBody(version, updates)) }
        return when (result) {
            is ApiResult.Success -> try {
                ApiResult.success(toOverview(result.value))
            } catch (e: Exception) {
                ApiResult.failure(e)
            }
            is ApiResult.Failure -> ApiResult.Failure(result.status, result.error)
        }
    }

    /**
     * Sends the same BasketUpdateBody as updateLineItems, but calls updateLineItemsState and maps
     * the reply with toState.
     */
    suspend fun updateLineItemsState(marketId: String, basketId: String, authorization: String, version: Int, updates: List<BasketLineItemUpdate>): ApiResult<BasketState> {
        val result: ApiResult<RemoteBasketState> =
                ApiResult.safeApiCall { remoteSource.updateLineItemsState(marketId, basketId, authorization, BasketUpdateBody(version, updates)) }
        return when (result) {
            is ApiResult.Success -> try {
                ApiResult.success(toState(result.value))
            } catch (e: Exception) {
                ApiResult.failure(e)
            }
            is ApiResult.Failure -> ApiResult.Failure(result.status, result.error)
        }
    }

    /**
     * Moshi generates the adapter for this body. For example, anonymousBasketId "a1" is written as
     * {"anonymousBasketId":"a1"}.
     */
    @JsonClass(generateAdapter = true)
    data class MergeBasketRequestBody(
            @Json(name = "anonymousBasketId")
            val anonymousBasketId: String
    )
}
