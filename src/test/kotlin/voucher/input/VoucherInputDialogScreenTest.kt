/*
 * Drives the voucher code dialog under Robolectric through Compose semantics. An activity hosts
 * the dialog screen over the voucher input view model, and helpers find the latest dialog's
 * semantics tree, read its texts, type into its text field and click Save. The basket is fetched
 * from the backend first. The test then walks through a blank code, an unknown code the shop
 * refuses, and a new entry after the refusal.
 */
package voucher.input

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import app.res.KatanaApplication
import app.voucher4.VouchersInputViewModel
import backend.ShopBackend
import de.mineto.app.repository.basket.common.remote.BasketRemoteRepository
import injection.vouchersComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import qualifier.QualifierFactory
import java.time.Duration

/**
 * The voucher code dialog over the input view model of the voucher screens' component: a blank code
 * cannot be saved, an unknown one is refused with the shop's reason.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherInputDialogScreenTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Collects the Text values of the node and of all its descendants, parent before children.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    /**
     * Searches the view tree depth first and returns the unmerged semantics root of the first view
     * that is a Compose root, or null if there is none.
     */
    private fun rootIn(view: View): SemanticsNode? = (view as? RootForTest)?.semanticsOwner?.unmergedRootSemanticsNode
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootIn(group.getChildAt(it)) } }

    private fun dialog(): SemanticsNode? = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::rootIn)

    /**
     * Runs for at most 30 seconds of wall time, moving the looper clock 50 ms a round. It returns
     * quietly on timeout, so the following assertion reports the failure.
     */
    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * The first clickable node whose texts include Save; first throws NoSuchElementException if
     * the dialog has none.
     */
    private fun save(): SemanticsNode = all(dialog()!!).first { it.config.getOrNull(SemanticsActions.OnClick) != null && "Save" in texts(it) }

    /**
     * Replaces the field's whole text through its SetText action, then idles so the screen
     * recomposes before the next check.
     */
    private fun type(text: String) {
        all(dialog()!!).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun blankCodesCannotBeSavedAndUnknownOnesAreRefused() {
        runBlocking {
            (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(BasketRemoteRepository::class.java, null)).value as BasketRemoteRepository)
                .fetchBasketOverview()
        }
        val input = vouchersComponent().injectNow<ViewModel>(QualifierFactory.create(VouchersInputViewModel::class.java, null)) as VouchersInputViewModel
        // The theme is applied before setup runs onCreate, since AppCompat reads the activity's
        // theme there.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(de.mineto.app.style.R.style.AppTheme) }.setup().get()
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                VoucherInputDialogScreen(
                    input.state,
                    VoucherDialogActions(
                        onSaveVoucherAction = { code -> input.onInput(code.trim()) {} },
                        onDismissAction = {},
                        onResetInput = input::reset,
                    ),
                )
            }
        })
        waitFor { dialog()?.let { "Enter voucher code" in texts(it) } == true }

        assertTrue(save().config.contains(SemanticsProperties.Disabled))
        type("   ")
        assertTrue(save().config.contains(SemanticsProperties.Disabled))

        type("GIBTSNICHT")
        assertTrue(!save().config.contains(SemanticsProperties.Disabled))
        save().config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { dialog()?.let { "Der Gutscheincode ist nicht gültig." in texts(it) } == true }
        // The texts serve as the failure message, so a mismatch shows what the dialog did display.
        assertTrue(texts(dialog()!!).toString(), "Der Gutscheincode ist nicht gültig." in texts(dialog()!!))
        // While the refusal shows, the code cannot be saved again; typing clears it.
        assertTrue(save().config.contains(SemanticsProperties.Disabled))
        type("GIBTSNICHT2")
        assertEquals(VouchersInputViewModel.UiState.Input, input.state.value)
    }
}
