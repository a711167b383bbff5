package de.mineto.app.bonus.account.view

import androidx.lifecycle.ViewModel
import bonus.household.viewmodel.VeldeDexSharedViewModel
import org.rewedigital.katana.b_2
import org.rewedigital.katana.m_2
import qualifier.QualifierFactory as ViewModelKeys

class KeyedViewModelSupplierThree(
    private val container: b_2,
    private val key: String?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The name combines VeldeDexSharedViewModel and the key; the binding must use that
        // same name to be found.
        val name = ViewModelKeys.create(VeldeDexSharedViewModel::class.java, key)
        return container.f().f(m_2.a.b(ViewModel::class.java, name), false).a() as ViewModel
    }
}
