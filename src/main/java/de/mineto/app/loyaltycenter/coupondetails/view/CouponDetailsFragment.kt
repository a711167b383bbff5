/*
 * Hosts the Compose coupon-details screen and connects it to an activity-scoped view model, a
 * tracking view model and a URL source. The coupon id comes from the fragment arguments; when
 * present, onCreate asks the view model to load that coupon. The screen renders the view model's
 * state and sends user actions back through four callbacks: handle a coupon (tracked first), go
 * back, open the conditions page, or open the coupon list. On each resume a coupon view is
 * tracked, but only if the state already holds a loaded coupon.
 */
package de.mineto.app.loyaltycenter.coupondetails.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import navigation.FragmentNavigator
import couponargs.CouponDetailsArgs
import couponinjection.CouponDetailsInjection
import couponres.CouponStrings
import tracking.CouponDetailsDataViewModel
import couponui.CouponDetailsCallbacks
import couponui.CouponDetailsScreen
import couponviewmodels.CouponDetailsViewModel
import de.mineto.app.style.view.fragment.FullScreenFragment
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import screenhooks.ScreenHooks
import viewmodel.ViewModelProviderFactory as LambdaViewModelFactory
import qualifier.QualifierFactory as ViewModelKeys
import personaldata.PersonalDataViewModel

class CouponDetailsFragment : FullScreenFragment() {
    override fun getScreenType(): FullScreenFragment.ScreenType.FitsSystemWindowScreen =
        FullScreenFragment.ScreenType.FitsSystemWindowScreen()
    private val navigator: FragmentNavigator by lazy { FragmentNavigator(findNavController()) }
    /**
     * Null when the arguments carry no usable id, in which case onCreate starts no load and the
     * screen keeps whatever state the view model has.
     */
    private val couponId: Int? by lazy { CouponDetailsArgs.couponIdFrom(arguments, resources) }

    private val module: Component by lazy { CouponDetailsInjection.component() }
    /**
     * Scoped to the activity, so ViewModelProvider returns the instance already stored for this
     * class if one exists; the factory lambda runs only when none is stored yet.
     */
    private val viewModel: CouponDetailsViewModel by lazy {
        val component = module
        val activity = requireActivity()
        ViewModelProvider(activity, LambdaViewModelFactory {
            // The key pairs the ViewModel base type with a qualifier built from
            // CouponDetailsViewModel, so the binding is looked up by that qualifier rather than by
            // the concrete class.
            component.context().resolve(
                Key.of(ViewModel::class.java, ViewModelKeys.create(CouponDetailsViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(CouponDetailsViewModel::class.java)
    }

    // The injection context is taken when the fragment is created, the instance itself lazily
    private val dataSource: PersonalDataViewModel by module.context().let { context ->
        lazy {
            context.resolve(Key.of(PersonalDataViewModel::class.java, null), false).value as PersonalDataViewModel
        }
    }
    private val detailsViewModel: CouponDetailsDataViewModel by lazy {
        // Unlike dataSource, the injection context here is fetched only when tracking is first
        // needed.
        module.context().resolve(Key.of(CouponDetailsDataViewModel::class.java, null), false).value as CouponDetailsDataViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs again whenever the fragment is recreated, even though the activity-scoped view
        // model may still hold the earlier coupon.
        couponId?.let { viewModel.loadCoupon(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                CouponDetailsScreen(
                    viewModel.screenState(),
                    CouponDetailsCallbacks(
                        { coupon ->
                            detailsViewModel.trackCouponInteraction(viewModel.trackingSource(), coupon)
                            // The interaction is tracked before the view model handles the coupon,
                            // using the view model's tracking source.
                            viewModel.handleCoupon(coupon)
                        },
                        navigator::back,
                        {
                            // The title is resolved from string resources, and the conditions URL
                            // is read from dataSource only when the user taps.
                            navigator.openWebPage(
                                resources,
                                resources.getString(CouponStrings.couponConditionsTitle),
                                dataSource.couponConditionsUrl(),
                                true
                            )
                        },
                        {
                            navigator.mainNavigator().openCoupons()
                        }
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenHooks.onScreenResumed()

        // The state is read once here; if the coupon is still loading at resume, no view is
        // tracked until the next resume finds it loaded.
        val loadingState = viewModel.screenState().value
        if (loadingState is CouponDetailsViewModel.ScreenState.Loaded) {
            detailsViewModel.trackCouponView(
                viewModel.trackingSource(),
                loadingState.coupon
            )
        }
    }

    companion object
}
