/*
 * Shows a bonus balance tile whose Compose content is driven by an activity-scoped view model, and
 * whose click is tracked and then routed to the bonus screen. Every collaborator is a lazy
 * property. The dependency component is built once per view on first use, and the tracker and view
 * model are resolved from it. The navigator wraps the navigation found for this view.
 */
package bonus.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.binding.list.BonusBalanceWidgetBinding
import app.di.allModules
import app.bonus.subscription.BonusBalanceViewModel
import app.bonus.view.BonusBalanceWidget
import app.mission.view.BaseTileView
import app.navigation3.AppNavigator
import app.navigation4.navigationFor
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory
import de.mineto.app.style.view.compose.setContentWithAppTheme
import navigation4.HubNavigationTracker
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key

class BonusBalanceWidgetView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTileView(context, attrs, defStyleAttr) {

    /**
     * Inflated eagerly with this view as the parent, so the compose view already exists when init
     * reads it.
     */
    private val binding = BonusBalanceWidgetBinding.inflate(LayoutInflater.from(context), this)

    private val component: Component by lazy { createComponent() }

    private val navigation: AppNavigator by lazy { createNavigation() }

    override val tracking: HubNavigationTracker by lazy { createTracking() }

    private val viewModel: BonusBalanceViewModel by lazy { createViewModel() }

    init {
        binding.bonusBalanceWidgetComposeView.setContentWithAppTheme {
            // Navigation and tracking are read only inside onClick, so they are first resolved on
            // the first click, and the click is tracked before navigating.
            BonusBalanceWidget(
                viewModel = viewModel,
                actions = BonusBalanceWidgetActions(
                    onClick = {
                        tracking.trackBonusBalanceWidgetClick()
                        navigation.routeNavigation.navigateToBonus()
                    },
                ),
            )
        }
    }

    private fun createComponent(): Component {
        return allModules()
    }

    private fun createNavigation(): AppNavigator {
        return AppNavigator(
            navigationFor(this),
        )
    }

    private fun createTracking(): HubNavigationTracker {
        // Looks up the unqualified binding for the tracker. The cast throws ClassCastException if
        // the component binds a different type under that key.
        return component.context().resolve(
            Key.of(
                HubNavigationTracker::class.java,
                null,
            ),
            false,
        ).value as HubNavigationTracker
    }

    private fun createViewModel(): BonusBalanceViewModel {
        // The provider is keyed to the activity, so every widget in that activity gets the same
        // instance. The factory runs only when the activity's store has no instance of this class
        // yet.
        return ViewModelProvider(
            activity,
            factory = ViewModelProviderFactory {
                // The view model is bound in the component under a qualifier derived from its class
                component.context().resolve(
                    Key.of(ViewModel::class.java, QualifierFactory.create(BonusBalanceViewModel::class.java, null)),
                    false,
                ).value as ViewModel
            }
        )[BonusBalanceViewModel::class.java]
    }

}
