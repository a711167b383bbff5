/*
 * Supplies the BonusSubscriptionSharedViewModel. Invoking it names the binding from that class and
 * the optional key, resolves the ViewModel bound under that name, and casts it, failing with
 * ClassCastException otherwise.
 */
package de.mineto.app.bonus.account.view

import androidx.lifecycle.ViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import qualifier.QualifierFactory as ViewModelKeys

class KeyedViewModelSupplierOne(
    private val container: Component,
    private val key: String?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val name = ViewModelKeys.create(BonusSubscriptionSharedViewModel::class.java, key)
        return container.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
    }
}
