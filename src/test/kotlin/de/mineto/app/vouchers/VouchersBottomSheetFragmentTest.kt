/*
 * Drives the voucher sheet end to end against a local ShopBackend. The test starts MainActivity,
 * signs in, and loads the basket before navigating to the sheet. It acts through Compose semantics
 * actions (OnClick, SetText) and finds screens by walking view and semantics trees. Backend work
 * finishes off the main thread, so each step polls with waitFor instead of a single idle. The
 * shared voucher view model is the final check that the basket holds no voucher.
 */
package de.mineto.app.vouchers

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.login2.AuthState
import app.navigation3.AppNavigator
import app.vouchers.VouchersSharedViewModel
import androidx.lifecycle.ViewModelProvider
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.app.view.MainActivity
import de.mineto.app.repository.basket.common.remote.BasketRemoteRepository
import de.mineto.app.settleMainLooper
import de.mineto.app.vouchers.bottomsheet.view.view.VouchersBottomSheetFragment
import de.mineto.app.vouchers.input.view.VoucherInputDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import viewmodel.BonusViewModel
import java.time.Duration

/**
 * The basket's voucher sheet, opened as the checkout's voucher cell opens it (AppNavigator's billingPage):
 * a code entered in its input dialog is added to the basket and listed; removing it asks first.
 */
@RunWith(RobolectricTestRunner::class)
class VouchersBottomSheetFragmentTest {
    /**
     * Started when the instance is built (JUnit builds one per test) and stopped in stop().
     */
    private val backend = ShopBackend.start()

    /**
     * Kept so teardown can close the activity even after a failed assertion; it stays null if the
     * activity was never built.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        // If no activity was built, the safe calls skip the lifecycle and only the backend is
        // stopped.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * single() throws unless exactly one NavHostFragment exists; the sheet and dialogs are looked
     * up among its child fragments.
     */
    private fun fragments(activity: MainActivity): List<Fragment> =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments

    /**
     * Depth-first: the first view that implements RootForTest gives its unmerged semantics root. A
     * tree without Compose gives null.
     */
    private fun rootIn(view: View): SemanticsNode? = (view as? RootForTest)?.semanticsOwner?.unmergedRootSemanticsNode
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootIn(group.getChildAt(it)) } }

    /**
     * Pre-order, so a node always comes before its descendants.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    /**
     * Collects a node's text and all its descendants' texts, so a container matches any text
     * inside it.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    @OptIn(ExperimentalComposeUiApi::class)
    private fun waitFor(root: () -> SemanticsNode?, done: (List<String>) -> Boolean): List<String> {
        // Each round advances the looper by 50 ms, then sleeps 20 ms of real time so background
        // responses can post. After 60 s the last texts are returned anyway, so the caller's
        // assertion message shows them.
        val deadline = System.currentTimeMillis() + 60_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            texts = root()?.let(::texts).orEmpty()
            if (done(texts)) break
            Thread.sleep(20)
        }
        return texts
    }

    /**
     * Takes the last clickable node in pre-order whose subtree holds the text. Since descendants
     * follow ancestors, a nested button wins over a clickable container around it.
     */
    private fun click(root: SemanticsNode, text: String) =
        all(root).last { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun aCodeEnteredFromTheSheetIsListedAndItsRemovalAsksFirst() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        // Lets start-up work posted to the main looper finish before dependencies are resolved.
        shadowOf(Looper.getMainLooper()).idle()
        // Signed in once the app has started, with the shop's basket loaded (its id names the basket the vouchers go to).
        val component = KatanaApplication.component()
        (ComponentContext.resolve(component.context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel).onEvent(AuthState.LoginLaunch.AUTO)
        // runBlocking waits until the basket is fetched, so the sheet opens on a loaded basket.
        runBlocking { (ComponentContext.resolve(component.context(), Key.of(BasketRemoteRepository::class.java, null)).value as BasketRemoteRepository).fetchBasketOverview() }

        // The checkout's voucher cell opens the sheet.
        AppNavigator(activity.navController).billingPage.popToRoot()
        // A lambda, so each call looks the fragment up again; it gives null until the sheet's view
        // exists.
        val sheet = { fragments(activity).filterIsInstance<VouchersBottomSheetFragment>().singleOrNull()?.view?.let(::rootIn) }
        var texts = waitFor(sheet) { "Enter voucher code" in it }
        assertTrue(texts.toString(), "Vouchers" in texts && "Scan voucher" in texts)
        // The basket starts without vouchers.
        assertFalse(texts.toString(), "Active vouchers" in texts)

        // Its code entry opens the input dialog; the entered code is added and the dialog closes.
        click(sheet()!!, "Enter voucher code")
        // The dialog root is used only while the input fragment is attached, so an older dialog
        // from getLatestDialog is not read.
        val dialog = { ShadowDialog.getLatestDialog()?.takeIf { fragments(activity).any { it is VoucherInputDialogFragment } }?.window?.decorView?.let(::rootIn) }
        waitFor(dialog) { "Save" in it }
        // The first node with SetText is taken as the input field; the code is entered with
        // surrounding spaces.
        all(dialog()!!).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(" WILLKOMMEN10 "))
        // Lets the entered text reach the dialog's state before Save reads it.
        shadowOf(Looper.getMainLooper()).idle()
        click(dialog()!!, "Save")
        // Waits for both the voucher's text and the input dialog's removal.
        texts = waitFor(sheet) { "10 % auf den ersten Einkauf" in it && fragments(activity).none { f -> f is VoucherInputDialogFragment } }
        // The sheet is expected to list the code without the spaces it was entered with.
        assertTrue(texts.toString(), "Active vouchers" in texts && "Code: WILLKOMMEN10" in texts)
        assertTrue(fragments(activity).none { it is VoucherInputDialogFragment })

        // The row's delete button asks before the voucher is removed from the basket.
        val clickable = { node: SemanticsNode -> node.config.getOrNull(SemanticsActions.OnClick) != null }
        // Finds the last node holding the code that contains a clickable, then clicks its last
        // clickable as the delete button.
        all(sheet()!!).last { "Code: WILLKOMMEN10" in texts(it) && all(it).any(clickable) }
            .let { row -> all(row).last(clickable) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Any latest dialog counts here, since the confirmation is not looked up by fragment.
        val confirm = { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::rootIn) }
        assertTrue(waitFor(confirm) { "Remove voucher?" in it }.toString(), "Remove voucher?" in texts(confirm()!!))
        click(confirm()!!, "Remove")
        // The sheet's list is the activity's shared voucher state: the basket's vouchers, now none.
        val shared = ViewModelProvider(activity)[VouchersSharedViewModel::class.java]
        // Polls the view model's state instead of texts, since the wanted outcome is an empty
        // Collected list.
        texts = waitFor(sheet) { shared.state.value == VouchersSharedViewModel.ViewState.Collected(emptyList()) }
        assertEquals(VouchersSharedViewModel.ViewState.Collected(emptyList()), shared.state.value)
        assertFalse(texts.toString(), "10 % auf den ersten Einkauf" in texts || "Active vouchers" in texts)
    }
}
