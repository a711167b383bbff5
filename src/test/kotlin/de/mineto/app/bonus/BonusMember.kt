package de.mineto.app.bonus

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.idleUntil
import de.mineto.app.authentication.signInFromTheDrawer
import app.login2.AuthState
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import viewmodel.BonusViewModel

/** The customer Kim (token t-kim) at the sign-on provider, a member of the bonus programme since two days (one of eight or more gets the offers' push topic sheet first). */
fun ShopBackend.withMember(): ShopBackend = apply {
    state.table("customers") += mutableMapOf<String, Any?>("token" to "t-kim", "id" to "u-1", "customerNumber" to "4711",
        "loginName" to "kim@example.org", "password" to "secret", "firstName" to "Kim", "lastName" to "Berg", "salutation" to "mrs")
    state.table("bonusAccounts") += mutableMapOf<String, Any?>("token" to "t-kim", "reweId" to "b-1", "firstName" to "Kim", "lastName" to "Berg",
        "registrationDate" to java.time.Instant.now().minus(java.time.Duration.ofDays(2)).toString())
}

/** MainActivity started, Kim signed in from the drawer. */
fun ShopBackend.signedInMainActivity(started: (ActivityController<MainActivity>) -> Unit): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).also(started).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    activity.signInFromTheDrawer(this, mapOf("username" to "kim@example.org", "password" to "secret"))
    val session = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel
    idleUntil { session.state.value is AuthState.LoginStep.LoginStepComplete }
    return activity
}

val MainActivity.host get() = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()

fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

fun SemanticsNode.texts(): List<String> = all().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text.replace('\u00A0', ' ') } }

/** The clickable node whose texts hold [text]. */
fun button(text: String) = { all: List<SemanticsNode> -> all.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() } }

fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

private fun roots(view: View): List<RootForTest> =
    listOfNotNull(view as? RootForTest) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

/** Waits until the last shown fragment that [which] picks has a compose node that [found] picks (scrolling down now and then); that node. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun MainActivity.waitFor(which: (Fragment) -> Boolean, found: (List<SemanticsNode>) -> SemanticsNode?): SemanticsNode {
    var shown: List<SemanticsNode> = emptyList()
    var waits = 0
    idleUntil {
        // Robolectric draws nothing: measure here, or the lazy lists never compose their items.
        shown = host.childFragmentManager.fragments.lastOrNull(which)?.view?.let(::roots).orEmpty()
            .onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
        if (found(shown) == null && ++waits % 20 == 0) shown.firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
            ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f) }
        found(shown) != null
    }
    return found(shown) ?: error("not shown: ${shown.firstOrNull()?.texts()}")
}
