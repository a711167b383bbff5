/*
 * Renders the mission details screen as a two-pane adaptive layout whose body switches between a
 * loading placeholder and the loaded content. MissionDetailsScreen collects state from three view
 * models. On every resume it reloads the details from the teaser's content, and it re-runs
 * subscription navigation toggling whenever the subscription state changes. It reacts to the view
 * model's back event by collapsing the teaser before popping. MissionDetailsScaffold holds no
 * state of its own and only draws the state and callbacks it is handed.
 */
package app.missiondetails.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus5.CaldeNiaNavigator
import app.layout.topBarPadding
import app.missiondetails.MissionDetailsState
import app.missiondetails.MissionDetailsViewModel
import missiondetails2.MissionDetailsLoading
import ui.mission.MissionTeaserSharedViewModel
import ui.mission.MissionTeaserState
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import app.resources.DrawableIds
import de.mineto.app.style.composable.adaptive.model.AdaptiveBackgroundImages
import de.mineto.app.style.composable.adaptive.twopane.TwoPaneAdaptiveScaffold
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import missiondetails.MissionDetailsContent

/**
 * Draws exactly the state it receives. actions.onNavigateBack drives the top bar icon, and the
 * whole actions object is forwarded to the loaded content. windowSizeClass defaults to the current
 * width class but can be passed in.
 */
@Composable
fun MissionDetailsScaffold(
    state: MissionDetailsState,
    actions: ViewNavigationCallbacks,
    modifier: Modifier = Modifier,
    windowSizeClass: WindowWidthSizeClass = currentWindowWidthSizeClass(),
) {
    TwoPaneAdaptiveScaffold(
        headPane = {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(
                        when {
                            // Only Medium width gets the alternative head pane height; Compact and
                            // Expanded both use the default height.
                            windowSizeClass == WindowWidthSizeClass.Medium ->
                               Dimensions.Size.MISSION_DETAILS_HEAD_PANE_HEIGHT_MEDIUM
                            else -> Dimensions.Size.MISSION_DETAILS_HEAD_PANE_HEIGHT
                        }
                    )
            )
        },

        bodyPane = {
            item {
                // The lambda switches on mdState rather than the outer state, so the outgoing
                // content keeps drawing its own state while a change, such as Loading to Loaded,
                // animates.
                AnimatedContent(
                    targetState = state,
                    label = "MissionDetailsScaffold"
                ) { mdState ->
                    when (mdState) {
                        is MissionDetailsState.Loading -> MissionDetailsLoading()
                        is MissionDetailsState.Loaded -> MissionDetailsContent(
                            mdState,
                            actions
                        )
                    }
                }
            }
        },
        containerColor = AppColors.bonusBackground,
        modifier = modifier,
        backgroundImages = remember {
            // remember has no keys, so the image set is built once and kept across recompositions;
            // each width variant maps to its own drawable.
            AdaptiveBackgroundImages(
                compact = DrawableIds.missionDetailsBackgroundPhoneLandscape,
                medium = DrawableIds.missionDetailsBackgroundTabletPortrait,
                expandedLeft = DrawableIds.missionDetailsBackgroundTabletLandscape,
                expandedRight = DrawableIds.missionDetailsBackgroundFoldablePortrait
            )
        },
        topBar = {
                TransparentTopBar(
                    title = "",
                    onNavigationIconClick = actions.onNavigateBack,
                    modifier = Modifier.topBarPadding()
                )
        }
    )
}

@Composable
fun MissionDetailsScreen(
    missionDetailsViewModel: MissionDetailsViewModel,
    missionTeaserSharedViewModel: MissionTeaserSharedViewModel,
    subscriptionViewModel: BonusSubscriptionSharedViewModel,
    navigation: AppNavigator,
    tracking: CaldeNiaNavigator,
) {
    // collectAsState keeps collecting for as long as this is composed, while the two
    // lifecycle-aware collectors below pause when the lifecycle drops below STARTED.
    val missionDetailsState by missionDetailsViewModel.stateFlow.collectAsState()
    // Only a Content teaser state supplies mission details; any other state makes the resume
    // handler pass null to load.
    val missionTeaserState by missionTeaserSharedViewModel.state.collectAsStateWithLifecycle()
    val subscriptionState by subscriptionViewModel.state.collectAsStateWithLifecycle()
    // Runs on every resume, including a return from another screen, so the details reload each
    // time, after navigateUpAction has run.
    ListenToLifecycleEvents(onResume = {
        BaseNavActivity.navigateUpAction()
        missionDetailsViewModel.load((missionTeaserState as? MissionTeaserState.Content)?.missionDetails)
    })

    // Keyed on subscriptionState, so toggleNavigation runs once on first composition and again
    // after every change of that state.
    LaunchedEffect(subscriptionState) {
        subscriptionViewModel.toggleNavigation(navigation)
    }

    // Collects events while the screen is composed; only NavigateBack triggers any action.
    missionDetailsViewModel.eventsFlow.collectInLaunchedEffect {
        when (it) {
            is MissionDetailsEvent.NavigateBack -> {
                // The teaser is marked loaded before popping, so the screen returned to sees it as
                // already loaded.
                // The teaser's view model keeps no loaded flag: its error dialog is closed instead.
                missionTeaserSharedViewModel.setExpanded(false)
                navigation.navigateBack()
            }
            // A failed load (ShowLoading) leaves the placeholders as they are.
            else -> Unit
        }
    }

    // The top bar icon calls navigation.navigateBack directly and does not call
    // setExpanded(false), unlike the NavigateBack event path.
    MissionDetailsScaffold(
        state = missionDetailsState,
        actions = ViewNavigationCallbacks(
            onView = tracking::openMissionDetails,
            onNavigateBack = navigation::navigateBack
        ),
        modifier = Modifier.Companion.fillMaxHeight()
    )
}
