package de.mineto.app.bonus.account.view

import androidx.lifecycle.ViewModel
import bonus.household.viewmodel.VeldeDexSharedViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import qualifier.QualifierFactory as ViewModelKeys

class KeyedViewModelSupplierThree(
    private val container: Component,
    private val key: String?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The name combines VeldeDexSharedViewModel and the key; the binding must use that
        // same name to be found.
        val name = ViewModelKeys.create(VeldeDexSharedViewModel::class.java, key)
        return container.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
    }
}
