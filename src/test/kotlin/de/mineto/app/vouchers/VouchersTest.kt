/*
 * Drives the basket's voucher flow under Robolectric against a local shop backend that each test
 * starts and that is stopped after it. The lazily built component first fetches the basket
 * overview through the app-wide BasketRemoteRepository. That creates the basket at the backend
 * before any voucher view model uses it, and the voucher screens' component is built only
 * afterwards. Each test calls into a view model, spins the main looper with idleUntil until the
 * expected state appears, and reads the listed codes from the shared view model's Collected state.
 */
package de.mineto.app.vouchers

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.res.KatanaApplication
import app.voucher2.VoucherResult
import app.voucher4.VouchersInputViewModel
import app.vouchers.VouchersSharedViewModel
import backend.ShopBackend
import de.mineto.app.repository.basket.common.remote.BasketRemoteRepository
import injection.VouchersComponents
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qualifier.QualifierFactory

/**
 * The basket's vouchers through the voucher screens' component (VouchersComponents), with the
 * shop's basket loaded (its id names the basket whose vouchers are read and changed).
 */
@RunWith(RobolectricTestRunner::class)
class VouchersTest {
    /**
     * A field initializer, so JUnit's new instance per test starts a backend for every test, and
     * stopBackend shuts it down after that test.
     */
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    private val component: Component by lazy {
        // runBlocking holds back building the component until the basket overview has been
        // fetched. The repository is looked up in the application's component without a qualifier.
        runBlocking {
            (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(BasketRemoteRepository::class.java, null)).value as BasketRemoteRepository)
                .fetchBasketOverview()
        }
        VouchersComponents.createComponent()
    }

    /**
     * The lookup is keyed by ViewModel with VM's class as qualifier, and the result is cast to VM.
     */
    private inline fun <reified VM : ViewModel> viewModel(): VM =
        component.injectNow<ViewModel>(QualifierFactory.create(VM::class.java, null)) as VM

    private fun idleUntil(done: () -> Boolean) {
        // Polls done, draining queued main-looper tasks and sleeping 10 ms between tries, for at
        // most 20 seconds. It returns without failing on timeout, so the assertion that follows
        // reports the failure.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Null while the shared state is anything but Collected, otherwise the voucher codes in list
     * order. The tests treat null as not loaded yet.
     */
    private fun listed(shared: VouchersSharedViewModel): List<String>? =
        (shared.state.value as? VouchersSharedViewModel.ViewState.Collected)?.vouchers?.map { it.voucher.code }

    @Test
    fun anEnteredCodeIsAddedAndListed() {
        val input = viewModel<VouchersInputViewModel>()
        val shared = viewModel<VouchersSharedViewModel>()
        // The shared view model's updateVouchers is the callback, so a successful redemption also
        // fills the shared list asserted below.
        input.onInput("WILLKOMMEN10", shared::updateVouchers)
        idleUntil { input.state.value is VouchersInputViewModel.UiState.ShowSuccess }
        assertEquals(listOf("WILLKOMMEN10"), listed(shared))

        // A list opened later reads the basket's vouchers from the shop.
        val later = viewModel<VouchersSharedViewModel>()
        later.loadVouchers()
        idleUntil { listed(later) != null }
        assertEquals(listOf("WILLKOMMEN10"), listed(later))

        // single() requires exactly the one code added above. The wait then looks for an empty
        // list rather than null, because null would only mean the state is not Collected.
        later.deleteVoucher(later.let { (it.state.value as VouchersSharedViewModel.ViewState.Collected).vouchers.single().voucher })
        idleUntil { listed(later) == emptyList<String>() }
        assertEquals(emptyList<String>(), listed(later))
    }

    /** A removal the shop refuses shows the list again instead of loading for good. */
    @Test
    fun aRefusedRemovalShowsTheListAgain() {
        val input = viewModel<VouchersInputViewModel>()
        val shared = viewModel<VouchersSharedViewModel>()
        input.onInput("WILLKOMMEN10", shared::updateVouchers)
        idleUntil { input.state.value is VouchersInputViewModel.UiState.ShowSuccess }
        // Emptying the backend's basketVouchers table leaves nothing there to remove, while the
        // view model still lists the voucher, so the removal below is refused.
        backend.state.table("basketVouchers").clear()

        shared.deleteVoucher((shared.state.value as VouchersSharedViewModel.ViewState.Collected).vouchers.single().voucher)
        // Waits only for the state to be Collected again. The expected list still holds the code
        // because the refused removal keeps it.
        idleUntil { listed(shared) != null }
        assertEquals(listOf("WILLKOMMEN10"), listed(shared))
    }

    /** An unknown code is refused with the shop's reason; a code the basket holds already too. */
    @Test
    fun unknownAndRepeatedCodesAreRefused() {
        val input = viewModel<VouchersInputViewModel>()
        // The empty callback ignores the outcome, so only the input view model's own state is
        // checked.
        input.onInput("GIBTSNICHT") {}
        idleUntil { input.state.value is VouchersInputViewModel.UiState.ShowFailure }
        assertEquals(
            VouchersInputViewModel.UiState.ShowFailure(VoucherResult.Failure("Der Gutscheincode ist nicht gültig.")),
            input.state.value,
        )

        input.reset()
        input.onInput("LIEFERFREI") {}
        idleUntil { input.state.value is VouchersInputViewModel.UiState.ShowSuccess }
        // The same code sent again after the backend accepted it is the repeated case, which must
        // end in ShowFailure with the already-redeemed reason.
        input.onInput("LIEFERFREI") {}
        idleUntil { input.state.value is VouchersInputViewModel.UiState.ShowFailure }
        assertEquals(
            VouchersInputViewModel.UiState.ShowFailure(VoucherResult.Failure("Der Gutschein ist bereits eingelöst.")),
            input.state.value,
        )
    }
}
