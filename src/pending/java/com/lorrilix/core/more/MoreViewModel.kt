/*
 * Supplies the list entries, which are empty unless a subclass overrides them, and tracks
 * selections.
 */
package com.lorrilix.core.more

import androidx.lifecycle.ViewModel
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.util.util.ContextProvider
import resources.StringResources

open class MoreViewModel : ViewModel() {

    open val moreItems: List<MoreItem> = emptyList()

    /**
     * Compares the title against the localized terms-and-conditions string. Only that entry logs a
     * screen view; all other titles do nothing.
     */
    fun onSelected(item: MoreItem) {
        when (item.title) {
            ContextProvider.getContext().resources.getString(StringResources.terms_conditions) ->
                Track.screenView(
                    TrackingEvent.ScreenView.TermsConditions(TrackingEvent.ScreenView.TermsConditions.Source.MORE)
                )
        }
    }

}
