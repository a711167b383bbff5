/*
 * Tests that the bonus teaser view model turns a remote-config map into a visible banner, and
 * yields an invisible one once the sign-on session logs out. Each check builds a fresh view model
 * over a stub config and the test's sign-on session, fetches, idles the main looper and then reads
 * the state.
 */
package de.mineto.app.dock

import android.os.Looper
import app.banner.BannerState
import app.bonus.subscription.BonusTeaserViewModel
import app.login2.AuthState
import app.signon.SignOnSessionProviderImpl
import bonus.domain.BonusTeaserDataUseCase
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remoteconfig.RemoteConfigProvider

/** The dock's bonus teaser comes from remote config: shown when complete, hidden when logged out though login is needed. */
@RunWith(RobolectricTestRunner::class)
class BonusTeaserViewModelTest {

    /**
     * Answers getBoolean and getString from values only, so a missing or mistyped key reads as
     * false or blank; every other query returns a fixed value.
     */
    private class Config(val values: Map<String, Any>) : RemoteConfigProvider {
        override fun isShopRebrushEnabled() = false
        override fun isEInvoiceInfoEnabled() = false
        override fun areTelreTroEnabled() = false
        override fun getBoolean(key: String) = values[key] as? Boolean ?: false
        override fun getLong(key: String) = 0L
        override fun getString(key: String) = values[key] as? String ?: ""
    }

    private val config = mapOf(
        "bonus_teaser_is_visible" to true, "bonus_teaser_need_login" to true,
        "bonus_teaser_image_link" to "https://img/t.png", "bonus_teaser_image_link_expanded" to "https://img/t-l.png",
        "bonus_teaser_title_text" to "Collect bonus", "bonus_teaser_description_text_1" to "On every purchase",
        "bonus_teaser_deeplink" to "app://bonus", "bonus_teaser_button_text" to "Join",
    )

    private fun teaser(signOn: SignOnSessionProviderImpl): BannerState {
        // Dispatchers.Unconfined starts the use case's coroutines on the calling thread, so the
        // fetch needs no other dispatcher to progress.
        val viewModel = BonusTeaserViewModel(BonusTeaserDataUseCase(Dispatchers.Unconfined, Config(config), signOn))
        viewModel.fetchBonusTeaser()
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.state.value
    }

    @Test
    fun aCompleteConfigShowsTheTeaserUnlessLoginIsNeededAndTheUserIsLoggedOut() {
        val signOn = SignOnSessionProviderImpl()
        assertEquals(
            BannerState.Visible("https://img/t.png", null, "https://img/t-l.png", null, "Collect bonus", "On every purchase", null, "app://bonus", "Join", true),
            teaser(signOn),
        )
        // The same session object serves both fetches, so only the logout differs between them.
        signOn.onAction(AuthState.LogoutLaunch.BY_USER)
        assertEquals(BannerState.Invisible, teaser(signOn))
    }
}
