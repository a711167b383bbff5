package com.mineto.digital.msco.core.product

import com.mineto.digital.msco.core.db.greendao.FallbackProduct

import kotlin.ReplaceWith

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * [OfflineProductCache] is responsible for loading and caching product data for offline
 * scanning purposes.
 */
interface OfflineProductCache {
    /**
     * One flag held by the interface's companion, shared by every implementation in the process.
     */
    companion object {
        /**
         * This flag indicates whether the loading of the fallback products is paused.
         */
        var fallbackPaused = false

        /**
         * Only assigns fallbackPaused. The IDE replacement points to the property.
         */
        @Deprecated("Change the fallbackPaused property directly", ReplaceWith("fallbackPaused"))
        fun setLoadFallbackDataTaskPaused(paused: Boolean) { fallbackPaused = paused }
    }

    /**
     * Initiates the loading of offline product data if needed.
     *
     * @param forceRedownload If `true`, forces a re-download of the fallback data. Defaults to `false`.
     * @param ioDispatcher The [CoroutineDispatcher] to use for fetching data. Defaults to [Dispatchers.IO].
     */
    fun loadFallbackDataIfNeeded(forceRedownload: Boolean = false, ioDispatcher: CoroutineDispatcher = Dispatchers.IO)

    /**
     * Retrieves a product from the offline cache based on the given identifier.
     *
     * @param identifier The [ProductIdentifier] of the product to load.
     * @return The [FallbackProduct] for the given identifier.
     */
    fun loadProduct(identifier: ProductIdentifier): FallbackProduct?
}
