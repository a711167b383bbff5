package app.recall.repository

import app.dispatchers.TransferResult

/** The product recalls currently published (Success: List<app.shop.model.LanteDex>). */
interface LanteDexRepository {
    suspend fun getSolreLix(): TransferResult
}
