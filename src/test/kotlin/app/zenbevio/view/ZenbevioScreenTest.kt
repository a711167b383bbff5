package app.zenbevio.view

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.login2.AuthState
import app.res.KatanaApplication
import app.zenbevio.ZenbevioActions
import app.zenbevio.ZenbevioViewModel
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.settleMainLooper
import de.mineto.app.style.composable.theme.AppTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import qualifier.QualifierFactory
import kotlinx.coroutines.flow.flowOf
import viewmodel.BonusViewModel
import zenbevio.EbonList
import zenbevio.ItemState
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.time.Duration

/** The purchases screen's eBon tab (ZenbevioScreen) over the view model resolved from the app's graph, with the backend's eBons. */
@RunWith(RobolectricTestRunner::class)
class ZenbevioScreenTest {
    private lateinit var backend: ShopBackend

    private var screen: ActivityController<FragmentActivity>? = null

    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Compose's main dispatcher is a static: work it still has posted when the looper is reset
        // for the next test leaves it stuck for the rest of the class: destroy the screen, then settle.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /** Signed in, as the purchases screen does: the eBon clicked is selected (downloaded, saved, opened). */
    private fun ebonScreen(): Pair<FragmentActivity, View> {
        val component = KatanaApplication.component()
        (ComponentContext.resolve(component.context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel).onEvent(AuthState.LoginLaunch.AUTO)
        val viewModel = ComponentContext.resolve(
            component.context(),
            Key.of(ViewModel::class.java, QualifierFactory.create(ZenbevioViewModel::class.java, null), null, null), false, null
        ).value as ZenbevioViewModel
        val actions = ZenbevioActions(onEbonClick = { ebon, position -> viewModel.selectEbon(ebon, position) })
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        screen = controller
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.create().get()
        val view = ComposeView(activity).apply { setContent { AppTheme { ZenbevioScreen(viewModel, actions) } } }
        activity.setContentView(view)
        controller.start().resume().visible()
        return activity to view
    }

    private val View.rootForTest: RootForTest
        get() = (this as ViewGroup).getChildAt(0) as RootForTest

    @OptIn(ExperimentalComposeUiApi::class)
    private fun waitFor(view: View, done: (List<String>) -> Boolean): List<String> {
        val deadline = System.currentTimeMillis() + 60_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric draws nothing: measure here, or a LazyColumn never composes its items.
            view.rootForTest.measureAndLayoutForTest()
            texts = LaunchApp.composeTexts(view.rootView)
            if (done(texts)) break
            Thread.sleep(20)
        }
        return texts
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(node: SemanticsNode): List<String> = nodes(node).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The eBons, newest first under a header for each month; a tap opens the eBon's saved document. */
    @Test
    fun theEbonsAreListedByMonthAndOneOpens() {
        backend = ShopBackend.start()
        // The device's downloads: the first file saved there (the host's file descriptors can't be closed here).
        val saved = ByteArrayOutputStream()
        val download = Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerOutputStream(download, saved)
        val (activity, view) = ebonScreen()

        val texts = waitFor(view) { texts -> texts.any { it.startsWith("Markt Nordpark") } }
        // Newest first, each month's eBons under the month's header (the market and the time of purchase on each).
        val listed = texts.filter { it.endsWith(" 2026") && !it.contains(",") || it.startsWith("Markt ") && it.contains(", ") }
        assertEquals(listOf("December 2026", "Markt Am Hafen", "November 2026", "Markt Nordpark"), listed.take(4).map { it.substringBefore(",") })

        val ebon = nodes(view.rootForTest.semanticsOwner.unmergedRootSemanticsNode)
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).any { text -> text.startsWith("Markt Nordpark") } }
        ebon.config[SemanticsActions.OnClick].action!!.invoke()
        var opened: Intent? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (opened == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            opened = shadowOf(activity).nextStartedActivity
            Thread.sleep(20)
        }
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals("application/pdf", opened?.type)
        assertEquals(download, opened?.data)
        assertTrue(saved.toString(), saved.toString().contains("\"receiptId\":\"e-7002\""))
    }

    /** A customer without the eBon subscription is offered to activate it instead of the manage button. */
    @Test
    fun withoutTheSubscriptionTheTabOffersToActivateIt() {
        backend = ShopBackend.start(ShopBackend.loadSeed() + ("ebonSubscribed" to false))
        val (_, view) = ebonScreen()

        val texts = waitFor(view) { it.contains("Activate eBons") }
        assertTrue(texts.toString(), "Activate eBons" in texts)
        assertTrue(texts.toString(), "Manage eBons" !in texts)
    }

    /** The first page failing shows the error with its retry, not the header over an empty list. */
    @Test
    fun theErrorOfTheFirstPageIsShown() {
        backend = ShopBackend.start()
        val failed = flowOf(PagingData.from(emptyList<ItemState>(), LoadStates(LoadState.Error(IOException("offline")), LoadState.NotLoading(false), LoadState.NotLoading(false))))
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).also { screen = it }
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.create().get()
        val view = ComposeView(activity).apply { setContent { AppTheme { EbonList(failed.collectAsLazyPagingItems(), true, null, ZenbevioActions()) } } }
        activity.setContentView(view)
        controller.start().resume().visible()

        val texts = waitFor(view) { "Something went wrong" in it }
        assertTrue(texts.toString(), "Something went wrong" in texts && "Manage eBons" !in texts)
    }
}
