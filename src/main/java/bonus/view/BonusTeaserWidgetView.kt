/*
 * Shows a dismissible bonus teaser tile that lets the user opt in to a bonus subscription, tracks
 * teaser views and clicks, and hides itself through a separate view model. Two view models come
 * from activity-scoped providers, each resolved from the dependency component under a qualifier
 * made from its own class. The tracker and the clock are unqualified bindings from the same
 * component. The component is built lazily once per view, and each lazy property that resolves
 * from it triggers that build on first read.
 */
package bonus.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.binding.list.BonusTeaserWidgetBinding
import app.bonus.subscription.BonusTeaserViewModel
import app.bonus.view.BonusTeaserWidget
import app.mission.view.BaseTileView
import app.navigation3.AppNavigator
import app.navigation4.navigationFor
import qualifier.QualifierFactory
import clock.Clock
import app.teaser4.TeaserClickHandlers
import viewmodel.ViewModelProviderFactory
import app.widget.HideBonusTeaserViewModel
import de.mineto.app.style.view.compose.setContentWithAppTheme
import navigation4.HubNavigationTracker
import org.rewedigital.katana.Component
import app.di.allModules
import app.navigation.coupon.navigateToBonusSubscription
import org.rewedigital.katana.Key

class BonusTeaserWidgetView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTileView(context, attrs, defStyleAttr) {

    /**
     * Inflated eagerly with this view as the parent, so the compose view exists before init reads
     * it.
     */
    private val binding = BonusTeaserWidgetBinding.inflate(LayoutInflater.from(context), this)

    private val component: Component by lazy { createComponent() }

    private val navigation: AppNavigator by lazy { createNavigation() }

    override val tracking: HubNavigationTracker by lazy { createTracking() }

    private val viewModel: HideBonusTeaserViewModel by lazy { createViewModel() }

    /**
     * Read by the teaser composable. Because it is scoped to the activity, other views there
     * asking for the same class share this instance.
     */
    private val bonusTeaserSharedViewModel: BonusTeaserViewModel by lazy { createBonusTeaserSharedViewModel() }

    /**
     * Supplies the view and click handlers passed to the teaser as its tracking actions.
     */
    private val teaserTracking: Clock by lazy { createTeaserTracking() }

    init {
        binding.bonusTeaserWidgetComposeView.setContentWithAppTheme {
            // Bound callable references evaluate their receivers when the actions are built. So
            // navigation.navController, viewModel and teaserTracking are all resolved as soon as
            // this block runs, not on the first click or view.
            BonusTeaserWidget(
                bonusTeaserSharedViewModel = bonusTeaserSharedViewModel,
                actions = BonusTeaserWidgetActions(
                    onOptInClick = navigation.navController::navigateToBonusSubscription,
                    onDismissClick = viewModel::hideWidget,
                ),
                bonusTeaserTrackingActions = TeaserClickHandlers(
                    onView = teaserTracking::onViewFromStart,
                    onClick = teaserTracking::onClickFromStart,
                ),
            )
        }
    }

    private fun createComponent():Component {
        return allModules()

    }

    private fun createNavigation(): AppNavigator {
        return AppNavigator(
            navigationFor(this),
        )
    }

    private fun createBonusTeaserSharedViewModel(): BonusTeaserViewModel {
        // The factory runs only if the activity's store holds no instance of this class yet;
        // otherwise the stored one is returned.
        return ViewModelProvider(
            activity,
            factory = ViewModelProviderFactory {
                // The view model is bound in the component under a qualifier derived from its class
                component.context().resolve(
                    Key.of(ViewModel::class.java, QualifierFactory.create(BonusTeaserViewModel::class.java, null)),
                    false,
                ).value as ViewModel
            }
        )[BonusTeaserViewModel::class.java]
    }

    private fun createTracking(): HubNavigationTracker {
        // Uses a null qualifier, so it takes the plain binding for the tracker. The cast throws
        // ClassCastException if another type is bound under that key.
        return component.context().resolve(
            Key.of(
                HubNavigationTracker::class.java,
                null,
            ),
            false,
        ).value as HubNavigationTracker
    }

    private fun createTeaserTracking(): Clock {
        // Resolved the same way as the tracker, with a null qualifier and a cast to the expected
        // type.
        return component.context().resolve(
            Key.of(
                Clock::class.java,
                null,
            ),
            false,
        ).value as Clock
    }

    private fun createViewModel(): HideBonusTeaserViewModel {
        // The dismissal logic lives in an activity-scoped instance, so it is kept across
        // recreation of this view for as long as the activity's view model store holds it.
        return ViewModelProvider(
            activity,
            factory = ViewModelProviderFactory {
                // The view model is bound in the component under a qualifier derived from its class
                component.context().resolve(
                    Key.of(ViewModel::class.java, QualifierFactory.create(HideBonusTeaserViewModel::class.java, null)),
                    false,
                ).value as ViewModel
            }
        )[HideBonusTeaserViewModel::class.java]
    }

}
