/*
 * Shows a coupon slider widget with a teaser inside a tile view. It inflates a layout into this
 * view, then fills its Compose view with a themed PrivoZoWidget. Taps on the widget, teaser and
 * coupons go to navigation or to the coupon view model, and reaching the slider's end is tracked.
 * View models, trackers and the navigator are lazy and come from one shared component, so none is
 * resolved before first use.
 */
package bonus.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bonus.view.PrivoZoWidget
import app.bonus.view.PrivoZoWidgetActions
import privozo.PrivoZoViewModel
import app.bonus.tracking.BonusCouponTracker
import app.bonus.tracking.PrivoZoTrackingActions
import app.bonus.tracking.CouponSourceScreen
import couponactions.CouponActions
import databinding.BonusCouponsWidgetBinding
import de.mineto.app.style.view.compose.setContentWithAppTheme
import app.di.allModules
import org.rewedigital.katana.injectNow
import feature.FeatureSource
import navigation4.HubNavigationTracker
import app.navigation4.navigationFor
import app.navigation3.AppNavigator
import qualifier.QualifierFactory
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.teaser2.TeaserViewModel
import app.teaser.TeaserTracker
import app.mission.view.BaseTileView
import viewmodel.ViewModelProviderFactory

class PrivoZoWidgetView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTileView(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout under this view, so the Compose view
     * can be filled in init.
     */
    private val binding = BonusCouponsWidgetBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Overrides the tracker of the base tile and resolves it from the same component on first
     * access.
     */
    override val tracking by lazy {
        component.injectNow<HubNavigationTracker>()
    }

    /**
     * Built at most once per view instance, on first access, and shared by every injection below.
     */
    private val component by lazy {
        allModules()
    }

    // View models are scoped to the hosting activity and created through the component
    private val couponsViewModel by lazy {
        // The factory lambda runs only when the activity's store has no PrivoZoViewModel yet, so
        // views in the same activity share one instance.
        ViewModelProvider(
            activity,
            ViewModelProviderFactory {
                // The lookup asks for a plain ViewModel with a qualifier built from the concrete
                // class, and get returns it as the requested type.
                component.injectNow<ViewModel>(QualifierFactory.create(PrivoZoViewModel::class.java, null))
            }
        ).get(PrivoZoViewModel::class.java)
    }

    /**
     * Uses the same pattern and is passed to the widget unchanged.
     */
    private val subscriptionViewModel by lazy {
        ViewModelProvider(
            activity,
            ViewModelProviderFactory {
                component.injectNow<ViewModel>(QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null))
            }
        ).get(BonusSubscriptionSharedViewModel::class.java)
    }

    /**
     * Only its state is handed to the widget, as teaserData.
     */
    private val teaserViewModel by lazy {
        ViewModelProvider(
            activity,
            ViewModelProviderFactory {
                component.injectNow<ViewModel>(QualifierFactory.create(TeaserViewModel::class.java, null))
            }
        ).get(TeaserViewModel::class.java)
    }

    private val teaserTracking by lazy {
        component.injectNow<TeaserTracker>()
    }

    /**
     * Every click handler in init navigates through this one navigator.
     */
    private val navigation by lazy {
        AppNavigator(navigationFor(this))
    }

    /**
     * Used only when the slider reports that it scrolled to its end.
     */
    private val bonusCouponTracking by lazy {
        component.injectNow<BonusCouponTracker>()
    }

    init {
        // Bound references such as couponsViewModel::clearNotification resolve the view model when
        // the actions are built, not when a dismiss is clicked.
        binding.privoZoWidgetComposeView.setContentWithAppTheme {
            PrivoZoWidget(
                actions = PrivoZoWidgetActions(
                    onWidgetClicked = {
                        navigation.settingsPage.navigateToCoupons()
                    },
                    onTeaserClicked = {
                        navigation.openUri(it)
                    },
                    privoZoActions = CouponActions(
                        onCouponClick = { bonusCoupon ->
                            navigation.settingsPage.navigateToCouponDetail(id = bonusCoupon.id, openedFromFeature = FeatureSource.START)
                        },
                        onCouponButtonClick = { bonusCoupon ->
                            couponsViewModel.activateCoupon(
                                coupon = bonusCoupon,
                                openedFromFeature = FeatureSource.START,
                                openedFromView = CouponSourceScreen.SLIDER
                            )
                        },
                        onActivationToggleFailedDismiss = couponsViewModel::clearNotification,
                        onDeactivationToggleFailedDismiss = couponsViewModel::clearError,
                        onInvalidCouponDismiss = couponsViewModel::clearSuccess
                    ),
                    trackingActions = PrivoZoTrackingActions(
                        onSliderDidScrollToEnd = {
                            bonusCouponTracking.trackLastCouponShown(FeatureSource.START, CouponSourceScreen.SLIDER)
                        }
                    )
                ),
                couponsViewModel = couponsViewModel,
                subscriptionViewModel = subscriptionViewModel,
                teaserData = teaserViewModel.state,
                teaserTracking = teaserTracking
            )
        }
    }
}
