package de.mineto.app.bonus.account.view

import androidx.lifecycle.ViewModel
import org.rewedigital.katana.b_2
import org.rewedigital.katana.m_2
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import qualifier.QualifierFactory as ViewModelKeys

class KeyedViewModelSupplierOne(
    private val container: b_2,
    private val key: String?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The factory's ViewModel must be registered under the name keyOf builds from this class
        // and key.
        val name = ViewModelKeys.create(BonusSubscriptionSharedViewModel::class.java, key)
        return container.f().f(m_2.a.b(ViewModel::class.java, name), false).a() as ViewModel
    }
}
