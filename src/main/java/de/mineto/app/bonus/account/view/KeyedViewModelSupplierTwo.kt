package de.mineto.app.bonus.account.view

import androidx.lifecycle.ViewModel
import login.navigation.LoginGuard
import org.rewedigital.katana.b_2
import org.rewedigital.katana.m_2
import qualifier.QualifierFactory as ViewModelKeys

class KeyedViewModelSupplierTwo(
    private val container: b_2,
    private val key: String?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Lookup relies on a ViewModel bound under the keyOf name for LoginGuard and the given
        // key.
        val name = ViewModelKeys.create(LoginGuard::class.java, key)
        return container.f().f(m_2.a.b(ViewModel::class.java, name), false).a() as ViewModel
    }
}
