/*
 * Supplies the LoginGuard as a ViewModel by resolving the binding named from LoginGuard and the
 * key. The binding must be registered under that same name.
 */
package de.mineto.app.bonus.account.view

import androidx.lifecycle.ViewModel
import login.navigation.LoginGuard
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import qualifier.QualifierFactory as ViewModelKeys

class KeyedViewModelSupplierTwo(
    private val container: Component,
    private val key: String?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val name = ViewModelKeys.create(LoginGuard::class.java, key)
        return container.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
    }
}
