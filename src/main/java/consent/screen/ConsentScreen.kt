package consent.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.consent4.ConsentContentKey
import app.consent4.ConsentNavigationParams
import app.navigation3.AppNavigator
import consent.ConsentActions
import consent.ConsentEvent
import consent.ConsentState
import consent.ConsentViewModel
import consent.personalization.PersonalizationConsentController
import consent.view.composable.ConsentBody
import consent.view.composable.ConsentButtons
import consent.view.composable.ConsentTopContent
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import login.navigation.LoginGuard

/**
 * The bonus consent screen: the top image, the consents (personalization first, then email) and the
 * buttons. The consents load once the login guard lets the customer through; when nothing is left to
 * answer, the screen hands over to the destination or web page its caller named, else it goes back.
 */
@Composable
fun ConsentScreen(
    navArgs: ConsentNavigationParams,
    navigator: AppNavigator,
    viewModel: ConsentViewModel,
    loginGuard: LoginGuard,
    personalizationConsentController: PersonalizationConsentController,
) {
    val state by viewModel.state.collectAsState()
    val leave = { leaveConsent(navArgs, navigator) }
    val actions = ConsentActions(
        onConsentToggled = { viewModel.updateConsent(it.consent) },
        onUpdateConsents = { headline, updateMode -> viewModel.submitConsents(headline, updateMode, navArgs) },
        onErrorRetry = { viewModel.loadConsents(navArgs) },
        onErrorDismiss = leave,
        onNavigationBackClick = leave,
        onConsentDismiss = leave,
        onOpenUrl = { url -> navigator.openWebPage(navigator.navController.context.resources, "", url) },
    )

    // Runs on every resume, so a customer who signs in on the way gets the consents loaded on return.
    ListenToLifecycleEvents(
        onResume = { loginGuard.checkLogin(navigator, onLoggedInAction = { viewModel.loadConsents(navArgs) }) },
    )
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                ConsentEvent.RefreshEvent -> leave()
            }
        }
    }
    BackHandler(onBack = actions.onNavigationBackClick)

    val targetKey = contentKeyOf(state)
    Column(modifier = Modifier.fillMaxSize()) {
        ConsentTopContent(targetKey = targetKey, modifier = Modifier.fillMaxWidth())
        Box(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            ConsentBody(
                targetKey = targetKey,
                state = state,
                actions = actions,
                tracking = personalizationConsentController,
            )
        }
        ConsentButtons(targetKey = targetKey, state = state, actions = actions)
    }
}

private fun contentKeyOf(state: ConsentState): ConsentContentKey = when (state) {
    ConsentState.Loading -> ConsentContentKey.LOADING
    ConsentState.Error -> ConsentContentKey.ERROR
    is ConsentState.Content -> if (state.didConfirmPersonalizationConsents) {
        ConsentContentKey.CONTENT_EMAIL
    } else {
        ConsentContentKey.CONTENT_PERSONALIZATION
    }
}

/**
 * Goes on to the destination or the web page the caller passed (AppNavigator.navigateToTarget: back to the destination
 * when it is on the back stack, else in place of the login page), else back to where the screen was opened from.
 */
private fun leaveConsent(navArgs: ConsentNavigationParams, navigator: AppNavigator) {
    when {
        navArgs.navDestination != null || navArgs.webViewUrl != null ->
            navigator.navigateToTarget(navArgs.navDestination, navArgs.webViewUrl, navArgs.webViewTitle.orEmpty())
        else -> navigator.navController.popBackStack()
    }
}
