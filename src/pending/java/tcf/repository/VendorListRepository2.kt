/*
 * Loads the TCF vendor list through NetworkCachedFetcher's fetchCached, passing the fetcher's
 * request headers to the API call, and decodes the resulting text into VendorList with the shared
 * JSON instance.
 */
package tcf.repository

import api.VendorListApi
import com.usercentrics.tcf.core.model.gvl.VendorList
import etag.EtagCacheStorage
import app.serialization.JsonHelper
import app.serialization.JsonParser
import kotlinx.serialization.decodeFromString
import app.logging2.Logger2
import remote.NetworkCachedFetcher
import app.consent.core.NetworkStrategy

class VendorListRepository2(
    private val tcfVendorListApi: VendorListApi,
    private val jsonParser: JsonParser,
    logger: Logger2,
    etagCacheStorage: EtagCacheStorage,
    networkStrategy: NetworkStrategy,
) : NetworkCachedFetcher(
    logger,
    etagCacheStorage,
    networkStrategy
), VendorListRepository {
    /**
     * Decoding errors from kotlinx.serialization propagate to the caller of loadVendorList, as
     * nothing here catches them.
     */
    private fun parseVendorList(text: String): VendorList {
        val json = JsonHelper.getJson()

        return json.decodeFromString<VendorList>(text)
    }

    override suspend fun loadVendorList(): VendorList {
        val netResponse = fetchCached {
            tcfVendorListApi.getVendorList(requestHeaders())
        }
        return parseVendorList(netResponse)
    }

    /**
     * The key has no language part, matching loadVendorList, which takes no language.
     */
    override fun cacheKey(): String = "tcf-vendorlist"
}
