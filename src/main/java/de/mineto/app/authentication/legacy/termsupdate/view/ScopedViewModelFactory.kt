package de.mineto.app.authentication.legacy.termsupdate.view

import androidx.lifecycle.ViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import termsupdate.TermsUpdateViewModel
import qualifier.QualifierFactory

class ScopedViewModelFactory(
  private val scope: Component,
  private val key: String?
) : () -> ViewModel {
  // Resolves the view model from the Katana component under the qualifier built for TermsUpdateViewModel
  override fun invoke(): ViewModel {
    // The lookup type is ViewModel, so only this qualifier distinguishes the binding from other
    // ViewModel bindings.
    val qualifier = QualifierFactory.create(TermsUpdateViewModel::class.java, key)
    return scope.context().resolve(Key.of(ViewModel::class.java, qualifier), false).value as ViewModel
  }
}
