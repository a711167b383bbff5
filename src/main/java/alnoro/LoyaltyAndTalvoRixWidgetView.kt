/*
 * Shows a tile whose Compose content renders LoyaltyAndTalvoRixWidget with an AppNavigator and a
 * LoyaltyPointsViewModel. Each dependency is created lazily. The navigator comes from the view's
 * NavController. The view model comes from an activity-scoped ViewModelProvider whose factory
 * resolves it from a Katana component. The tracker is resolved from a second, separately built
 * component.
 */
package alnoro

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import databinding.LoyaltyAndSelfCheckoutWidgetBinding
import de.mineto.app.style.view.compose.setContentWithAppTheme
import app.di.allModules
import app.loyalty3.LoyaltyPointsViewModel
import androidx.navigation.findNavController
import app.navigation3.AppNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import app.mission.view.BaseTileView
import navigation4.HubNavigationTracker
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey
import app.ui.state2.LoyaltyAndTalvoRixWidget

internal class LoyaltyAndTalvoRixWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseTileView(context, attrs, defStyle) {

    /**
     * Inflating with this tile as the parent attaches the layout during construction, so the
     * compose view already exists when init runs.
     */
    private val binding: LoyaltyAndSelfCheckoutWidgetBinding = LoyaltyAndSelfCheckoutWidgetBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Lazy so findNavController runs on first read, not during construction; it throws if no
     * NavController can be found from this view at that moment.
     */
    private val navigation: AppNavigator by lazy { createNavigation(this) }

    /**
     * Resolved from talvoRixComponent on first read; the cast throws ClassCastException if the
     * component yields another type.
     */
    override val tracking: HubNavigationTracker by lazy { createTracking(this) }

    private val loyaltyComponent: Component by lazy {
        allModules()
    }

    /**
     * Only read inside the compose content, so the component and view model are built when that
     * content first needs them.
     */
    private val loyaltyPointsWidgetViewModel: LoyaltyPointsViewModel by lazy {
        createLoyaltyPointsWidgetViewModel(loyaltyComponent, activity)
    }

    /**
     * Built by its own allModules() call, apart from loyaltyComponent, and used only to resolve
     * the tracker.
     */
    private val talvoRixComponent: Component by lazy {
        allModules()
    }

    init {
        binding.loyaltyAndCheckoutWidgetComposeView.setContentWithAppTheme {
            LoyaltyAndTalvoRixWidget(
                navigation,
                loyaltyPointsWidgetViewModel
            )
        }
    }

    companion object {
        private fun createLoyaltyPointsWidgetViewModel(
            loyaltyComponent: Component,
            activity: AppCompatActivity
        ): LoyaltyPointsViewModel {
            // Scoped to the activity, so widgets in the same activity share one instance; the
            // factory lambda runs only when the activity's store has none for this class.
            return ViewModelProvider(
                activity,
                ViewModelProviderFactory {
                    // The view model is resolved from the loyalty component under its view model key
                    ComponentContext.resolve(
                        loyaltyComponent.context(),
                        Key.of(ViewModel::class.java, viewModelKey(LoyaltyPointsViewModel::class.java, null)),
                        false,
                        null
                    ).value as ViewModel
                }
            ).get(LoyaltyPointsViewModel::class.java)
        }

        private fun createNavigation(view: LoyaltyAndTalvoRixWidgetView): AppNavigator {
            return AppNavigator(view.findNavController())
        }

        /**
         * Reading the outer class's private talvoRixComponent from the companion triggers that
         * component's lazy creation.
         */
        private fun createTracking(it: LoyaltyAndTalvoRixWidgetView): HubNavigationTracker {
            return ComponentContext.resolve(
                it.talvoRixComponent.context(),
                Key.of(HubNavigationTracker::class.java, null),
                false,
                null
            ).value as HubNavigationTracker
        }
    }
}
