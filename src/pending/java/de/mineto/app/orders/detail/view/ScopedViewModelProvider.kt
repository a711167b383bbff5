/*
 * Supplies the b0_2 instance from the Katana component for one scope qualifier.
 */
package de.mineto.app.orders.detail.view

import injection.ScopeQualifiers
import androidx.lifecycle.b0_2
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import orderdetail.ScopeKey

// Resolves the instance bound under the scope-specific name from the component's context
private class ScopedViewModelProvider(private val katana: Component, private val qualifier: String) : () -> b0_2 {
    override fun invoke(): b0_2 {
        // The lookup is rebuilt on each call from ScopeKey and the stored qualifier, so every
        // invocation resolves afresh.
        val name = ScopeQualifiers.qualifierOf(ScopeKey::class.java, qualifier)
        // The `as` cast throws if the resolved value is not a b0_2.
        return ComponentContext.resolve(katana.context(), Key.of(b0_2::class.java, name), false).value as b0_2
    }
}
