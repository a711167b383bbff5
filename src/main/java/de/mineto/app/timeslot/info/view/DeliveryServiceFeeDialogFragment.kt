/*
 * Shows a dialog that lists delivery service fee items and switches between a content, a progress
 * and an error view according to the view model's state. Its collaborators are resolved lazily
 * from one Katana component, and the view model comes from a ViewModelProvider whose factory
 * resolves a qualified ViewModel binding from that component. onViewCreated binds the layout,
 * wires the toolbar close action, the retry action and the list, and only then observes state and
 * events. Each resume is forwarded to the screen dependency.
 */
package de.mineto.app.timeslot.info.view

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import databinding.FragmentDeliveryServiceFeeDialogBinding

import autoclear.autoCleared
import de.mineto.app.style.view.fragment.ShopDialogFragment
import de.mineto.app.style.view.listitem.AlternatingBackgroundItemDecorator
import de.mineto.app.telnolix.animation.ShopAnimator

import di.DeliveryServiceFeeComponentFactory

import feelist.DeliveryServiceFeeAdapter

import layouts.TimeslotLayouts

import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEvent

import navhost.FragmentNavigation

import org.rewedigital.katana.Component
import org.rewedigital.katana.Key

import screen.DeliveryServiceFeeScreen

import timeslotnavigation.TimeslotInfoNavigation

import viewmodel.TimeslotServiceFeeViewModel

import viewmodel.ViewModelProviderFactory as InjectedViewModelFactory

import qualifier.QualifierFactory as ViewModelKeys

class DeliveryServiceFeeDialogFragment : ShopDialogFragment(TimeslotLayouts.fragmentDeliveryServiceFeeDialog) {

    private val navArgs: TimeslotInfoNavigation by lazy { TimeslotInfoNavigation(FragmentNavigation.navigatorOf(this)) }

    /**
     * One component backs every resolve below, so the adapter, layout manager, decorator, animator
     * and screen all come from the same context.
     */
    private val katanaScope: Component by lazy { DeliveryServiceFeeComponentFactory.create() }
    private val service: DeliveryServiceFeeAdapter by lazy {
        // Resolves by class with a null qualifier; the unchecked cast throws ClassCastException if
        // the binding holds another type.
        katanaScope.context().resolve(Key.of(DeliveryServiceFeeAdapter::class.java, null), false).value as DeliveryServiceFeeAdapter
    }
    private val layoutManager: LinearLayoutManager by lazy {
        katanaScope.context().resolve(Key.of(LinearLayoutManager::class.java, null), false).value as LinearLayoutManager
    }
    private val itemDecorator: AlternatingBackgroundItemDecorator by lazy {
        katanaScope.context().resolve(Key.of(AlternatingBackgroundItemDecorator::class.java, null), false).value as AlternatingBackgroundItemDecorator
    }
    private val animator: ShopAnimator by lazy {
        katanaScope.context().resolve(Key.of(ShopAnimator::class.java, null), false).value as ShopAnimator
    }

    // The injection context is taken from the component when the fragment is created.
    private val dependency: DeliveryServiceFeeScreen by katanaScope.context().let { context ->
        lazy { context.resolve(Key.of(DeliveryServiceFeeScreen::class.java, null), false).value as DeliveryServiceFeeScreen }
    }
    /**
     * ViewModelProvider keeps the instance in this fragment's ViewModelStore, so the factory
     * lambda runs only when no stored instance exists.
     */
    private val viewModel: TimeslotServiceFeeViewModel by lazy {
        val component = katanaScope
        ViewModelProvider(this, InjectedViewModelFactory {
            // The qualifier key picks this view model out among all ViewModel bindings in the
            // component.
            val key = ViewModelKeys.create(TimeslotServiceFeeViewModel::class.java, null)
            component.context().resolve(Key.of(ViewModel::class.java, key), false).value as ViewModel
        })
            .get(TimeslotServiceFeeViewModel::class.java)

    }

    /**
     * Assigned in onViewCreated; the state and event handlers read it, so they must not run before
     * that.
     */
    private var binding: FragmentDeliveryServiceFeeDialogBinding
            by autoCleared()

    /**
     * RetryStarted sets the retrying indicator on the error view and RetryFinished clears it.
     */
    private fun onEventFired(event: TimeslotServiceFeeViewModel.Event) {
        when (event) {
            TimeslotServiceFeeViewModel.Event.RetryStarted -> binding.errorView.isRetrying = true
            TimeslotServiceFeeViewModel.Event.RetryFinished -> binding.errorView.isRetrying = false
        }
    }

    private fun onStateChange(state: TimeslotServiceFeeViewModel.State) {
        when (state) {
            is TimeslotServiceFeeViewModel.State.Content -> {
                // The list is submitted before the content view is shown, so it appears with the
                // new items.
                service.submitList(state.items)
                animator.showElementArray(binding.contentView)
            }
            TimeslotServiceFeeViewModel.State.Error -> animator.showElementArray(binding.errorView)
            TimeslotServiceFeeViewModel.State.Loading -> animator.showElementArray(binding.progressView)
        }
    }

    /**
     * The parameter is required only by the click listener's signature.
     */
    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) = navArgs.close()

    override fun onResume() {
        super.onResume()
        dependency.onScreenResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentDeliveryServiceFeeDialogBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        // The lambda supplies the three views that showElementArray switches between.
        animator.bind(viewLifecycleOwner) { listOf(binding.contentView, binding.progressView, binding.errorView) }
        binding.errorView.setOnNetworkErrorAction { viewModel.retry() }
        binding.recyclerView.apply {
            // With no item animator, list updates are drawn without change animations.
            itemAnimator = null
            adapter = service
            // The qualified this is needed because inside apply, layoutManager would name the
            // RecyclerView's own property.
            layoutManager = this@DeliveryServiceFeeDialogFragment.layoutManager
            addItemDecoration(itemDecorator)
        }
        // Observation starts last, so the first delivered state finds the binding and the list
        // adapter already set.
        observeLiveData(viewModel.state, ::onStateChange)
        observeLiveEvent(viewModel.events, ::onEventFired)
    }
}
