/*
 * Exposes the loyalty teaser's campaign visibility as a state flow that starts as Invisible.
 * loadTeaser runs the use case in the view model's scope and publishes the result. On failure it
 * falls back to Invisible and logs the error.
 */
package app.teaser2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.campaign.CampaignVisibility
import app.click.debounce.setStateValue
import app.concurrent2.awaitAndDispatch
import app.logging2.Logger2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import teaser.loyalty.GetLoyaltyTeaserDataUseCase

class TeaserViewModel constructor(private val getTeaserData: GetLoyaltyTeaserDataUseCase) : ViewModel(),
    CoroutineScope {
    /**
     * Reusing viewModelScope's context ties launched work to the view model's lifetime, so that
     * work is cancelled when the view model is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext
    private val mutableState: MutableStateFlow<CampaignVisibility> by lazy {
        MutableStateFlow<CampaignVisibility>(CampaignVisibility.Invisible)
    }

    val state: StateFlow<CampaignVisibility> by lazy { mutableState }

    fun loadTeaser() {
        launch {
            awaitAndDispatch<CampaignVisibility>({ getTeaserData.execute() }, { mutableState.setStateValue(it) }, {
                mutableState.setStateValue(CampaignVisibility.Invisible)
                Logger2.logError(it.getFullMessage(), it.cause)
            })
        }
    }
}
