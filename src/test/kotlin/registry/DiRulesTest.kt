/*
 * Checks registry rules on a small Katana component. The module holds an unnamed factory binding
 * and a named singleton binding of StringBuilder, declared through the two registry entry points,
 * plus a view model binding. Lookups go through ComponentContext.resolve by key. The view model is
 * reached through a ViewModelProvider whose factory resolves it under QualifierFactory's name.
 */
package registry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory

class DiRulesTest {

    class CounterViewModel : ViewModel()

    private val component = Component(listOf(Module {
        /**
         * Unnamed FACTORY binding: every lookup builds a new StringBuilder.
         */
        DefinitionRegistry.declare(this, StringBuilder::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { StringBuilder() })
        /**
         * Named SINGLETON binding "SHARED": built once, then the same instance is handed out
         * again.
         */
        register(StringBuilder::class.java, "SHARED", false, Declaration.Kind.SINGLETON, DefinitionFactory { StringBuilder() })
        viewModel { CounterViewModel() }
    }))

    /**
     * Resolves by type and name; a key with no binding throws IllegalStateException.
     */
    private fun lookup(type: Class<*>, name: String?) = ComponentContext.resolve(component.context(), Key.of(type, name), false, null).value

    @Test
    fun factoryMakesNewInstancesSingletonKeepsOne() {
        assertNotSame(lookup(StringBuilder::class.java, null), lookup(StringBuilder::class.java, null))
        assertSame(lookup(StringBuilder::class.java, "SHARED"), lookup(StringBuilder::class.java, "SHARED"))
    }

    @Test
    fun viewModelResolvedUnderQualifierFactoryName() {
        val factory = ViewModelProviderFactory {
            // The factory runs only when the store lacks a CounterViewModel. The second provider
            // on the same store gets the stored instance, so both lookups return one object.
            lookup(ViewModel::class.java, QualifierFactory.create(CounterViewModel::class.java, null)) as ViewModel
        }
        val store = ViewModelStore()
        val first = ViewModelProvider(store, factory)[CounterViewModel::class.java]
        assertSame(first, ViewModelProvider(store, factory)[CounterViewModel::class.java])
    }

    @Test
    fun missingBindingNamesTheKey() {
        val error = runCatching { lookup(StringBuilder::class.java, "UNKNOWN") }.exceptionOrNull()
        // Passes only if the exception is an IllegalStateException whose message contains the
        // missing name.
        assertTrue(error is IllegalStateException && "UNKNOWN" in error.message!!)
    }
}
