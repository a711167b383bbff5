/*
 * Stand-in for the Katana dependency-injection library (org.rewedigital.katana.androidx.viewmodel),
 * written from the app's callers in src/main/java only: view-model bindings in a module, and
 * resolving them for a Fragment (fragment- or activity-scoped) through ViewModelProvider, so the
 * instance lives as long as the ViewModelStore that holds it.
 */
package org.rewedigital.katana.androidx.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.ModuleBindingContext
import org.rewedigital.katana.dsl.ProviderDsl

/** Declares view model `VM` under key (ViewModel, viewModelName(VM)); the ViewModelProvider keeps the instance. */
inline fun <reified VM : ViewModel> ModuleBindingContext.viewModel(noinline body: ProviderDsl.() -> VM) {
    declare(ViewModel::class.java, viewModelName(VM::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory(body))
}

/** `VM` scoped to [fragment], resolved on first use. */
inline fun <reified VM : ViewModel> Component.viewModel(fragment: Fragment): Lazy<VM> =
    lazy { viewModelNow<VM>(fragment) }

/** `VM` scoped to [fragment], resolved now. */
inline fun <reified VM : ViewModel> Component.viewModelNow(fragment: Fragment): VM =
    viewModelFrom(fragment, VM::class.java)

/** `VM` scoped to [fragment]'s activity, resolved on first use. */
inline fun <reified VM : ViewModel> Component.activityViewModel(fragment: Fragment): Lazy<VM> =
    lazy { activityViewModelNow<VM>(fragment) }

/** `VM` scoped to [fragment]'s activity, resolved now. */
inline fun <reified VM : ViewModel> Component.activityViewModelNow(fragment: Fragment): VM =
    viewModelFrom(fragment.requireActivity(), VM::class.java)

@PublishedApi
internal fun <VM : ViewModel> Component.viewModelFrom(owner: ViewModelStoreOwner, modelClass: Class<VM>): VM =
    ViewModelProvider(owner, KatanaViewModelFactory(this))[modelClass]

/** Makes a view model by resolving its binding from [component]. */
private class KatanaViewModelFactory(private val component: Component) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.cast(component.context().resolve(Key.of(ViewModel::class.java, viewModelName(modelClass, null)), false).value)!!
}
