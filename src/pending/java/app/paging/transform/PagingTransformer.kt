package app.paging.transform

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import zenbevio.ItemState

internal class PagingTransformer {

    internal fun applyStateFilter(pagingData: PagingData<ItemState>): PagingData<ItemState> =
        pagingData.insertSeparators { before, after ->
            val isFirstOfferLoad = before !is ItemState.ItemLoaded && after is ItemState.ItemLoaded
            val isSeparatorCandidate = isFirstOfferLoad ||
                (before is ItemState.ItemLoaded && after is ItemState.ItemLoaded && before.item.id != after.item.id)
            val isAdditionalOfferLoad = before is ItemState.ItemLoaded && after is ItemState.ItemLoaded

            // A change marker goes before a newly loaded item whose id differs from the previous one
            when {
                isSeparatorCandidate && after is ItemState.ItemLoaded -> ItemState.ItemChanged(after.item.id)
                // Only reached for two loaded items with the same id, because different ids match
                // the branch above first.
                isAdditionalOfferLoad -> ItemState.ItemEmpty
                else -> null
            }
        }
}
