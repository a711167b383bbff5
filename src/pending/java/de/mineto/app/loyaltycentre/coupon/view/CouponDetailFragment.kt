/*
 * Shows the details of one coupon. The navigation arguments are mapped to a coupon, a scope
 * component is built from that coupon, and the view model, interactor and presenter are resolved
 * lazily from the same component. onCreate holds back the enter transition, and onViewCreated
 * binds the layout and starts observing the view model's coupon. Each coupon it emits starts the
 * held-back transition and rebinds the presenter with the views and fresh click callbacks. Every
 * resume reports screen tracking and tells the interactor that the coupon was shown.
 */
package de.mineto.app.loyaltycentre.coupon.view

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import appnavigation.MainNavigator

import autoclear.autoCleared

import couponargs.CouponDetailArgs
import coupondata.CouponRepositoryData.Coupon
import couponinteraction.CouponInteractor
import couponmapping.CouponArgsMapper
import couponpresentation.CouponPresenter
import couponscope.CouponScopeFactory
import couponviewmodel.CouponViewModel

import de.mineto.app.mobile.loyaltycentre.R

import flowobserving.observeOnLifecycle

import java.util.concurrent.TimeUnit

import loyaltybinding.FragmentCouponDetailBinding

import org.rewedigital.katana.Key

import screentracking.ScreenTracker
import viewmodel.ViewModelProviderFactory as ViewModelFactoryAdapter
import viewmodelkeys.QualifierKeys

class CouponDetailFragment : Fragment(R.layout.fragment_coupon_detail) {

    /**
     * It is lazy, so findNavController runs only on first use, inside a click callback after the
     * view exists.
     */
    private val navArgs by lazy { MainNavigator(findNavController()) }

    /**
     * The arguments are read on first use, and this one coupon feeds both the scope and onResume.
     */
    private val couponArgs by lazy { CouponArgsMapper.toCoupon(CouponDetailArgs.fromBundle(arguments)) }
    /**
     * Each fragment instance builds one component, and all three resolved dependencies come from
     * it.
     */
    private val scope by lazy { CouponScopeFactory.createComponent(couponArgs) }
    private val viewModel by lazy {
        val component = scope
        // The factory ignores the requested class and always returns the resolved instance.
        // ViewModelProvider keeps that instance in this fragment's store, so it lasts across
        // configuration changes.
        ViewModelFactoryAdapter {
            val qualifier = QualifierKeys.key(CouponViewModel::class.java, null)
            // Resolves the view model from the coupon component under its qualifier
            component.context().resolve(Key.of(ViewModel::class.java, qualifier), false).value as ViewModel
        }.let { ViewModelProvider(this, it) }[CouponViewModel::class.java]
    }

    private val interactor by lazy {
        // The cast throws if the scope binds a different type under this key.
        scope.context().resolve(Key.of(CouponInteractor::class.java, null), false).value as CouponInteractor
    }
    private val presenter by lazy {
        scope.context().resolve(Key.of(CouponPresenter::class.java, null), false).value as CouponPresenter
    }

    /**
     * It is assigned in onViewCreated before the observer starts, so onStateChange can use it.
     */
    private var binding: FragmentCouponDetailBinding by autoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If no coupon arrives within 100 ms, the transition starts anyway; otherwise
        // onStateChange starts it sooner.
        postponeEnterTransition(100L, TimeUnit.MILLISECONDS)
    }

    override fun onResume() {
        // resumeAction() returns a function, and the extra call runs it right away.
        super.onResume().also { ScreenTracker.instance.resumeAction()() }

        // This runs on every resume, so coming back to the screen reports the coupon again.
        interactor.onCouponShown(couponArgs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentCouponDetailBinding.bind(view)

        observeOnLifecycle(viewModel.coupon(), ::onStateChange)
    }

    private fun onStateChange(coupon: Coupon) {
        // The first emission ends the hold started in onCreate.
        startPostponedEnterTransition()

        val views = CouponPresenter.Views(
            binding.detailsAppBar,
            binding.productImageView,
            binding.banner,
            binding.title,
            binding.subtitle,
            binding.validity,
            binding.description,
            binding.activationButton,
        )
        // The interactor is told before the view model activates the updated coupon.
        val onActivateCouponClicked: (Coupon) -> Unit = { updated ->
            interactor.onActivateCoupon(updated)
            viewModel.activateCoupon(updated)
        }
        // This captures the coupon from the current emission. listOfNotNull yields an empty list
        // when the coupon has no shopping list item, and the quantity is still passed.
        val addToListClicked: (Int) -> Unit = { quantity ->
            navArgs.shoppingList().add(listOfNotNull(coupon.shoppingListItem), quantity)
        }
        // The arguments are positional: activate, then back, then add to list.
        val listeners = CouponPresenter.Listeners(onActivateCouponClicked, navArgs::back, addToListClicked)

        // Every emission binds again with new callbacks that hold the latest coupon.
        presenter.bind(coupon, views, listeners)
    }
}
