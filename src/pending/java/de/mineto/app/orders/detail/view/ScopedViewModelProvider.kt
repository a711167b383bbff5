package de.mineto.app.orders.detail.view

import injection.ScopeQualifiers
import androidx.lifecycle.b0_2
import org.rewedigital.katana.b_2
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import orderdetail.ScopeKey

// Resolves the instance bound under the scope-specific name from the component's context
private class ScopedViewModelProvider(private val katana: b_2, private val qualifier: String) : () -> b0_2 {
    override fun invoke(): b0_2 {
        // The lookup name is built from both ScopeKey and the given qualifier.
        val name = ScopeQualifiers.qualifierOf(ScopeKey::class.java, qualifier)
        // The cast throws if the resolved instance is not a b0_2.
        return c_2.f(katana.f(), m_2.a.b(b0_2::class.java, name), false).a() as b0_2
    }
}
