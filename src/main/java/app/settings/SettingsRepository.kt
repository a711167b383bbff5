/*
 * Loads teaser data from the remote API and hands back the mapped teasers or a Failure, always as
 * a TransferResult.
 */
package app.settings

import app.concurrent2.failure
import app.concurrent2.safeApiCall
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.teaser.mapping.TeaserMapper
import de.mineto.app.repository.teaser.model.TeaserDataJsonModel
import de.mineto.app.repository.teaser.remote.TeaserDataApi
import kotlinx.collections.immutable.toImmutableList

class SettingsRepository(
    private val remoteSource: TeaserDataApi,
    private val mapper: TeaserMapper,
) {
    /**
     * A Success holds the teasers as CampaignVisibility values, one per distinct teaser (see
     * TeaserMapper.mapTeasers).
     */
    suspend fun fetchTeaserData(): TransferResult {
        val result = TransferResult.safeApiCall(remoteSource::fetchTeaserData)
        return when (result) {
            is TransferResult.Success -> try {
                // The cast is unchecked, so a list with elements of another type only fails inside
                // mapTeasers, where the catch below still turns the failure into a Failure.
                @Suppress("UNCHECKED_CAST")
                TransferResult.success(mapper.mapTeasers((result.data as List<TeaserDataJsonModel>).toImmutableList()))
            } catch (e: Exception) {
                // A mapping error becomes a Failure instead of propagating, so callers handle one
                // result type; a Failure from the call itself passes through unchanged.
                TransferResult.failure(e)
            }

            is TransferResult.Failure -> result
        }
    }
}
