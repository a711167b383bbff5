/*
 * Reads bonus teaser settings from remote config and turns them into a banner state on the given
 * dispatcher. buildBonusTeaser throws as soon as a check fails or a required string is blank. Its
 * work is wrapped by runAsyncOutcome and passed through mapIfSuccessAsync with toBonusTeaser,
 * which turns a failure into an invisible banner.
 */
package bonus.domain

import app.banner.BannerState
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.runAsyncOutcome
import app.dispatchers.TransferResult
import remoteconfig.RemoteConfigProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import viewmodel.BonusViewModel

class BonusTeaserDataUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val remoteConfigProvider: RemoteConfigProvider,
    private val signOnSessionProvider: BonusViewModel,
) {
    /**
     * Switches to dispatcher so that the remote config reads run there rather than in the caller's
     * context.
     */
    suspend fun loadBonusTeaserData(): TransferResult =
        withContext(dispatcher) {
            runAsyncOutcome { buildBonusTeaser() }
                .mapIfSuccessAsync(::toBonusTeaser)
        }

    /**
     * Discards the failure details and always returns Invisible.
     */
    private fun toBonusTeaser(failure: TransferResult.Failure): BannerState = BannerState.Invisible

    private fun buildBonusTeaser(): BannerState {
        // Checked first, so a switched-off teaser stops before any other key is read.
        val teaserIsVisible = remoteConfigProvider.getBoolean("bonus_teaser_is_visible")
        if (!teaserIsVisible) {
            throw IllegalStateException("False teaserIsVisible value in GetBonusTeaserDataUseCase")
        }

        val needLogin = remoteConfigProvider.getBoolean("bonus_teaser_need_login")
        val isSignedOn = signOnSessionProvider.isEnabled()
        if (needLogin && isSignedOn) {
            throw IllegalStateException("Login required but unfulfilled in GetBonusTeaserDataUseCase")
        }

        // Required string: a blank value such as an empty string or "  " fails isNotBlank, becomes
        // null and makes the elvis throw.
        val headerImageUrl = remoteConfigProvider.getString("bonus_teaser_image_link").takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("Invalid headerImageUrl value read from RemoteConfig in GetBonusTeaserDataUseCase")

        val headerTitle = remoteConfigProvider.getString("bonus_teaser_title_text").takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("Invalid title value read from RemoteConfig in GetBonusTeaserDataUseCase")

        val descriptionText1 = remoteConfigProvider.getString("bonus_teaser_description_text_1").takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("Invalid non-optional description value read from RemoteConfig in GetBonusTeaserDataUseCase")

        val deeplink = remoteConfigProvider.getString("bonus_teaser_deeplink").takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("Invalid deeplink value read from RemoteConfig in GetBonusTeaserDataUseCase")

        val buttonText = remoteConfigProvider.getString("bonus_teaser_button_text").takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("Invalid buttonText value read from RemoteConfig in GetBonusTeaserDataUseCase")

        // Optional strings: a blank value becomes null instead of throwing.
        val descriptionText2 = remoteConfigProvider.getString("bonus_teaser_description_text_2").takeIf { it.isNotBlank() }
        val smallHeaderImageUrl = remoteConfigProvider.getString("bonus_teaser_image_link_medium").takeIf { it.isNotBlank() }
        val mediumHeaderImageUrl = remoteConfigProvider.getString("bonus_teaser_image_link_expanded").takeIf { it.isNotBlank() }
        val largeHeaderImageUrl = remoteConfigProvider.getString("bonus_teaser_image_link_expanded_alternative").takeIf { it.isNotBlank() }

        // Each optional image link goes to the field that matches its key suffix: _medium to
        // imageLinkMedium, _expanded to imageLinkExpanded and _expanded_alternative to
        // imageLinkExpandedAlt. needsLogin carries the raw config flag.
        return BannerState.Visible(
            imageLink = headerImageUrl,
            imageLinkMedium = smallHeaderImageUrl,
            imageLinkExpanded = mediumHeaderImageUrl,
            imageLinkExpandedAlt = largeHeaderImageUrl,
            titleText = headerTitle,
            descriptionText1 = descriptionText1,
            descriptionText2 = descriptionText2,
            deeplink = deeplink,
            buttonText = buttonText,
            needsLogin = needLogin,
        )
    }

    /**
     * The companion is empty, but it gives extension members a place to attach.
     */
    companion object
}
