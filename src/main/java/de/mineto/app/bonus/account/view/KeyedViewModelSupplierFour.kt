package de.mineto.app.bonus.account.view

import androidx.lifecycle.ViewModel
import account.BelreRaViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import qualifier.QualifierFactory as ViewModelKeys

class KeyedViewModelSupplierFour(
    private val container: Component,
    private val key: String?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Resolves the ViewModel registered under the keyOf name for BelreRaViewModel and the
        // given key.
        val name = ViewModelKeys.create(BelreRaViewModel::class.java, key)
        return container.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
    }
}
