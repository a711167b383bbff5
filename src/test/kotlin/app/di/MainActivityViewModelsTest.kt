/*
 * Resolves MainActivity's view models from the component built from allModules, each under a
 * ViewModel key qualified by its concrete class, and checks the state each one exposes right after
 * creation. The start states are loading for sign-on, no market event, no basket and a hidden
 * e-invoice notice. The main view model is only checked for resolving.
 */
package app.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.auth4.AuthViewModel
import app.basket.state.BasketState
import app.basket.BasketStateViewModel
import app.login2.AuthState
import app.viewmodel.MainViewModel
import einvoice.notice.EInvoiceNotificationViewModel.EInvoiceNotificationState
import einvoice.notice.EInvoiceNotificationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import qualifier.QualifierFactory

/** MainActivity's view models, resolved from the app's component as MainActivity resolves them, in their start state. */
@RunWith(RobolectricTestRunner::class)
class MainActivityViewModelsTest {

    /**
     * Finds the ViewModel binding whose qualifier is made from the given class and casts its
     * value; a missing or non-ViewModel value fails here.
     */
    private fun resolve(type: Class<*>): ViewModel =
        ComponentContext.resolve(allModules().context(), Key.of(ViewModel::class.java, QualifierFactory.create(type, null), null, null), false, null).value as ViewModel

    @Test
    fun signOnStartsLoading() =
        assertEquals(AuthState.LoginLoading, (resolve(AuthViewModel::class.java) as AuthViewModel).uiState().value)

    @Test
    fun stationaryMarketStartsWithoutEvent() {
        // The class is loaded by name and its LiveData is read through the getter getMarketState
        // by reflection; a renamed class or getter fails with ClassNotFoundException or
        // NoSuchMethodException.
        val viewModel = resolve(Class.forName("app.soldefen.GalviRiaViewModel"))
        assertNull((viewModel.javaClass.getMethod("getMarketState").invoke(viewModel) as LiveData<*>).value)
    }

    @Test
    fun appStartResolves() {
        // Only resolution and the cast are checked; the view model's state is not inspected.
        resolve(MainViewModel::class.java) as MainViewModel
    }

    @Test
    fun basketStartsEmpty() =
        assertEquals(BasketState.NoBasket, (resolve(BasketStateViewModel::class.java) as BasketStateViewModel).basketState.value)

    @Test
    fun eInvoiceNoticeStartsHidden() = assertEquals(
        EInvoiceNotificationState.HideEInvoiceInfoNotification,
        (resolve(EInvoiceNotificationViewModel::class.java) as EInvoiceNotificationViewModel).state.value,
    )
}
