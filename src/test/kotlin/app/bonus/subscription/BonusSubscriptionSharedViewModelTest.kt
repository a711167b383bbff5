/*
 * Resolves the view model under the ViewModel key qualified by its class and calls
 * refreshBonusAccount. It then runs the main looper and sleeps 10 ms per round, for at most 300
 * rounds, while the state is Loading. With nobody signed in, the state must settle on Unsubscribed
 * with the bottom bar hidden.
 */
package app.bonus.subscription

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.di.allModules
import app.push.subscription.SubscriptionUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qualifier.QualifierFactory

/** MainActivity's bonus subscription state, resolved from the app's component as MainActivity resolves it. */
@RunWith(RobolectricTestRunner::class)
class BonusSubscriptionSharedViewModelTest {

    @Test
    fun withNobodySignedInTheStartEndsUnsubscribed() {
        val key = Key.of(ViewModel::class.java, QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null), null, null)
        val viewModel = ComponentContext.resolve(allModules().context(), key, false, null).value as BonusSubscriptionSharedViewModel
        viewModel.refreshBonusAccount()
        var waits = 0
        while (viewModel.state.value == SubscriptionUiState.Loading && waits++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(SubscriptionUiState.Unsubscribed(showBottomNavigationBar = false), viewModel.state.value)
    }
}
