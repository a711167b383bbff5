/*
 * Shows a full-screen loyalty scan view: an animated Aztec code above a block of loyalty info
 * entries. SolriNixScreen ties lifecycle events to the view model, which controls screen
 * brightness and is started on every resume. It collects the view state and bonus balance and
 * passes them, with click callbacks, to the scaffold. The scaffold shows a loading indicator or
 * the content, depending on the state. Two private helpers turn a clicked LoyaltyInfoType into
 * tracking and navigation calls: one for opt-in clicks and one for detail clicks.
 */
package solrinix.view

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import de.mineto.app.style.composable.view.topbar.ModalTransparentTopBar
import solrinix.animation.LaunchedBounce
import solrinix.animation.LaunchedSlide
import aztec.layout.AztecCode
import aztec.layout.AztecLayout
import app.bonus.navigateToOptIn
import app.solrinix.R
import app.navigation3.AppNavigator
import app.navigation.main.BaseNavActivity
import app.tracking.solrinix.SolriNixTracker
import app.loyalty.state.LoyaltyInfoType
import app.loyalty.state.LoyaltyInfoType.BONUS
import app.loyalty.bottominfo.BottomLoyaltyState
import orders2.OrdersNavigator
import loyalty.scan.LoyaltyScanViewModel
import solrinix.SolriNixScreenClickActions

@Composable
fun SolriNixScreen(
    navigation: AppNavigator,
    viewModel: LoyaltyScanViewModel,
    tracking: SolriNixTracker,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // Brightness is saved in onCreate, before any onResume maximizes it, so onPause can restore
    // the saved value. Each later resume maximizes brightness again, restarts the view model and
    // sends another view event.
    ListenToLifecycleEvents(
        onCreate = { viewModel.saveBrightness(context) },
        onResume = {
            BaseNavActivity.navigateUpAction()
            viewModel.start()
            viewModel.maximizeBrightness(context)
            tracking.trackBenefitsCardView()
        },
        onPause = { viewModel.restoreBrightness(context) },
    )

    // collectAsState recomposes this screen whenever viewState or bonusBalanceState emits, so the
    // scaffold always gets the latest pair.
    val state by viewModel.viewState.collectAsState()

    val bonusBalance by viewModel.bonusBalanceState.collectAsState()

    // The top bar's close button calls onActiveLoyaltyInfoBoxClick, so closing and that click both
    // pop the back stack.
    SolriNixScaffold(
        state = state,
        bonusBalance = bonusBalance,
        clickActions = SolriNixScreenClickActions(
            onActiveLoyaltyInfoBoxClick = navigation::popBackStack,
            onLoyaltyNavigate = { loyaltyInfoType -> onLoyaltyInfoNavigate(tracking, navigation, context, loyaltyInfoType) },
            onLoyaltyDetailNavigate = { loyaltyInfoType -> onLoyaltyInfoSelected(navigation, loyaltyInfoType) },
        ),
        modifier = modifier,
    )
}

@Composable
private fun SolriNixScaffold(
    state: BottomLoyaltyState,
    bonusBalance: Int,
    clickActions: SolriNixScreenClickActions,
    modifier: Modifier = Modifier,
) {
    AppTheme {
        // Only the Content branch uses paddingValues. The Loading branch shows the indicator
        // without the top bar insets.
        Scaffold(
            modifier = modifier,
            topBar = {
                ModalTransparentTopBar(
                    labelText = stringResource(R.string.one_scan_title),
                    onCloseClick = {
                        clickActions.onActiveLoyaltyInfoBoxClick()
                    },
                    modifier = Modifier.statusBarsPadding(),
                )
            },
            containerColor = AppColors.background,
        ) { paddingValues ->
            when (state) {
                is BottomLoyaltyState.Loading -> LoadingIndicator()
                is BottomLoyaltyState.Content -> { SolriNixScreenContent(paddingValues, state, bonusBalance, clickActions) }
            }
        }
    }
}

@Composable
private fun SolriNixScreenContent(
    paddingValues: PaddingValues,
    state: BottomLoyaltyState.Content,
    bonusBalance: Int,
    clickActions: SolriNixScreenClickActions,
) {
    // Only the bottom inset is applied here. The inner Column takes the top inset itself, so the
    // background Box below can cover the area behind the top bar.
    Surface(
        modifier = Modifier
            .padding(bottom = paddingValues.calculateBottomPadding()),
    ) {
        // Surface stacks its children, so this empty Box is drawn beneath the Column. Because
        // background comes before padding, the colour fills the padded area. Its height is the top
        // plus bottom padding, for example 56 + 0 = 56 dp.
        if (state.showBonusBackground) {
            Box(
                modifier = Modifier
                    .background(AppColors.bonusBackground)
                    .padding(paddingValues)
                    .fillMaxWidth(),
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = paddingValues.calculateTopPadding(),
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // The weights split the Column's height 0.6 to 0.4 between the code area and the info
            // area. For example, 600 dp gives 360 and 240, and the info area's top spacing falls
            // inside its 240.
            Box(
                modifier = Modifier.weight(0.6f),
                contentAlignment = Alignment.Center,
            ) {
                LaunchedBounce {
                    // Binding aztecCode to aztecState smart-casts it to non-null, so AztecCode
                    // always gets a value. A missing code shows the placeholder instead.
                    when (val aztecState = state.aztecCode) {
                        null -> ContentPlaceholder()
                        else -> AztecLayout(state) { size ->
                            AztecCode(aztecState, size)
                        }
                    }
                }
            }

            LaunchedSlide(
                modifier = Modifier
                    .padding(top = Dimensions.Spacing.SM)
                    .weight(0.4f),
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    BottomLoyaltyInfo(
                        loyaltyInfoStates = state.bottomLoyaltyInfoStates,
                        bonusBalance = bonusBalance,
                        clickActions = clickActions,
                    )
                }
            }
        }
    }
}

/**
 * Each opt-in click sends its tracking event before navigating. EBON passes the context's
 * resources along with the ZENBEVIO tab to navigateToTab.
 */
private fun onLoyaltyInfoNavigate(tracking: SolriNixTracker, navigation: AppNavigator, context: Context, loyaltyInfoType: LoyaltyInfoType) {
    when (loyaltyInfoType) {
        BONUS -> {
            tracking.trackOptInClick()
            navigation.bonusNavigator.navigateToOptIn()
        }

        LoyaltyInfoType.EBON -> {
            tracking.trackEbonOptInClick()
            navigation.contactPage.navigateToTab(
                context.resources, OrdersNavigator.OrderTab.ZENBEVIO,
            )
        }

        LoyaltyInfoType.LOYALTY_POINTS -> {
            tracking.trackLoyaltyOptInClick()
            navigation.privacyPage.open()
        }
    }
}
/**
 * Unlike the opt-in handler, this handler sends no tracking event. It only opens the detail page
 * for BONUS or LOYALTY_POINTS.
 */
private fun onLoyaltyInfoSelected(navigation: AppNavigator, loyaltyInfoType: LoyaltyInfoType) {
    when (loyaltyInfoType) {
        BONUS -> navigation.detailPage.showBonus()
        LoyaltyInfoType.EBON -> {
        }

        LoyaltyInfoType.LOYALTY_POINTS -> navigation.detailPage.showLoyaltyPoints()
    }
}
