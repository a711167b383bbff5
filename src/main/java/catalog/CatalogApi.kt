package catalog

import app.dispatchers.TransferResult

/** The shop overview (categories, recalls, time slot) combined with the shop teasers. */
interface CatalogApi {
    suspend fun getSyreRen(): TransferResult
}
