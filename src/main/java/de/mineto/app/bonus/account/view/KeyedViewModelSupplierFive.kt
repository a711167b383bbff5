package de.mineto.app.bonus.account.view

import androidx.lifecycle.ViewModel
import org.rewedigital.katana.b_2
import org.rewedigital.katana.m_2
import app.bonus.subscription.BonusTeaserViewModel
import qualifier.QualifierFactory as ViewModelKeys

class KeyedViewModelSupplierFive(
    private val container: b_2,
    private val key: String?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Resolves the ViewModel registered under the keyOf name for BonusTeaserViewModel and the
        // given key.
        val name = ViewModelKeys.create(BonusTeaserViewModel::class.java, key)
        return container.f().f(m_2.a.b(ViewModel::class.java, name), false).a() as ViewModel
    }
}
