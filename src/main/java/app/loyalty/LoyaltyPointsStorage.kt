/*
 * Stores a list of labeled points entries in one named collection, each under a key built from its
 * list position, and reads or removes that collection as a whole. Every storage call is wrapped by
 * runAsyncBlock so callers get a TransferResult instead of a thrown failure.
 */
package app.loyalty

import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import app.concurrent2.combineResults
import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult
import app.storage.entry.EntryStore
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData

class LoyaltyPointsStorage(
    private val storage: EntryStore,
    private val writer: AdapterHolder<LoyaltyPointsCampaignData.Booklet.LabeledPoints>,
    private val reader: JsonTransformer,
) {
    private companion object {
        const val LABELED_POINTS_COLLECTION_ID = "LABELED_POINTS_COLLECTION_ID"
    }

    suspend fun clear() =
        TransferResult.runAsyncBlock { storage.removeCollection(LABELED_POINTS_COLLECTION_ID) }

    suspend fun getLabeledPoints(): TransferResult =
        TransferResult.runAsyncBlock { storage.readCollection(LABELED_POINTS_COLLECTION_ID, { it?.let(reader.parser) }) }


    /**
     * Each entry is written in its own block, yielding one result per entry, which combineResults
     * then merges; for example three entries go to keys LABELED_POINTS_0 through LABELED_POINTS_2.
     */
    suspend fun saveLabeledPoints(value: List<LoyaltyPointsCampaignData.Booklet.LabeledPoints>) =
        value.mapIndexed { index, labeledPoints ->
            TransferResult.runAsyncBlock {
                storage.writeForever(
                    LABELED_POINTS_COLLECTION_ID,
                    "LABELED_POINTS_$index",
                    labeledPoints,
                    writer.createHandler()
                )
            }
        }.combineResults()

}
