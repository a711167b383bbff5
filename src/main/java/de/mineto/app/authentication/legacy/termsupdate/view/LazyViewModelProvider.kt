/*
 * Creates or fetches a TermsUpdateViewModel when invoked, so it can back a lazy delegate. The
 * store owner is looked up only at that moment.
 */
package de.mineto.app.authentication.legacy.termsupdate.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.rewedigital.katana.Component
import termsupdate.TermsUpdateViewModel
import viewmodel.ViewModelProviderFactory as ViewModelFactoryAdapter

class LazyViewModelProvider(
  private val scope: Component,
  private val ownerProvider: () -> ViewModelStoreOwner,
  private val key: String? = null
) : () -> TermsUpdateViewModel {
  override fun invoke(): TermsUpdateViewModel {
    val factory = ViewModelFactoryAdapter(ScopedViewModelFactory(scope, key))
    val viewModelProvider = ViewModelProvider(ownerProvider(), factory)
    // A null key uses the class-based default key. A given key keeps separate instances apart in
    // the same owner's store.
    return if (key == null) {
      viewModelProvider.get(TermsUpdateViewModel::class.java)
    } else {
      viewModelProvider.get(key, TermsUpdateViewModel::class.java)
    }
  }
}
