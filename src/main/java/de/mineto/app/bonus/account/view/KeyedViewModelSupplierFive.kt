/*
 * Supplies the BonusTeaserViewModel. It builds a name from that class and the key, resolves the
 * ViewModel bound under that name and casts it.
 */
package de.mineto.app.bonus.account.view

import androidx.lifecycle.ViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import app.bonus.subscription.BonusTeaserViewModel
import qualifier.QualifierFactory as ViewModelKeys

class KeyedViewModelSupplierFive(
    private val container: Component,
    private val key: String?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val name = ViewModelKeys.create(BonusTeaserViewModel::class.java, key)
        return container.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
    }
}
