package app.paging.transform

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import zenbevio.ItemState

class PagingTransformer {

    fun applyStateFilter(pagingData: PagingData<ItemState>): PagingData<ItemState> =
        pagingData.insertSeparators { before, after ->
            val isFirstOfferLoad = before !is ItemState.ItemLoaded && after is ItemState.ItemLoaded
            val isSeparatorCandidate = isFirstOfferLoad ||
                (before is ItemState.ItemLoaded && after is ItemState.ItemLoaded && before.item.month != after.item.month)
            val isAdditionalOfferLoad = before is ItemState.ItemLoaded && after is ItemState.ItemLoaded

            // A month header goes before a newly loaded item whose month differs from the previous one
            when {
                isSeparatorCandidate && after is ItemState.ItemLoaded -> ItemState.ItemChanged(after.item.month)
                // Only reached for two loaded items of the same month, because different months match
                // the branch above first.
                isAdditionalOfferLoad -> ItemState.ItemEmpty
                else -> null
            }
        }
}
