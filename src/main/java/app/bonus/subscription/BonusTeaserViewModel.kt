/*
 * Drives a bonus teaser banner whose state starts Invisible; each fetch loads teaser data through
 * the use case and publishes the result as the banner state, while a TransferError hides the
 * banner and logs the failure.
 */
package app.bonus.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.banner.BannerState
import app.click.debounce.setStateValue
import app.concurrent2.awaitAndDispatch
import app.dispatchers.TransferError
import app.logging2.Logger2
import bonus.domain.BonusTeaserDataUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BonusTeaserViewModel(private val getBonusTeaserData: BonusTeaserDataUseCase) :
        ViewModel(),
        CoroutineScope {
    /**
     * Reusing viewModelScope's context ties every launched load to the ViewModel's lifetime, so
     * pending loads are cancelled when it is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val mutableState: MutableStateFlow<BannerState> by
            lazy { MutableStateFlow<BannerState>(BannerState.Invisible) }
    val state: StateFlow<BannerState> by lazy { mutableState }

    /**
     * Calls are not deduplicated, so overlapping fetches each write the state when they finish.
     */
    fun fetchBonusTeaser() {
        launch {
            awaitAndDispatch<BannerState>(
                    { getBonusTeaserData.loadBonusTeaserData() },
                    mutableState::setStateValue,
                    { transferError: TransferError ->
                        mutableState.setStateValue(BannerState.Invisible)
                        Logger2.logError(transferError.getFullMessage(), transferError.cause)
                    }
            )
        }
    }
}
