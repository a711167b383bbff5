package de.mineto.app.bonus.account.view

import androidx.lifecycle.ViewModel
import account.BelreRaViewModel
import org.rewedigital.katana.b_2
import org.rewedigital.katana.m_2
import qualifier.QualifierFactory as ViewModelKeys

class KeyedViewModelSupplierFour(
    private val container: b_2,
    private val key: String?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Resolves the ViewModel registered under the keyOf name for BelreRaViewModel and the
        // given key.
        val name = ViewModelKeys.create(BelreRaViewModel::class.java, key)
        return container.f().f(m_2.a.b(ViewModel::class.java, name), false).a() as ViewModel
    }
}
